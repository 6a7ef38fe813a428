/*
 * Reads config.json once at construction and keeps the two bound configurations for the getters.
 */
package com.synovio.prodfeintegration.main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Binds the objects "general" and "database" of config.json onto GeneralConfig and DatabaseConfig
 * by their field names; keys left out keep the defaults of those classes.
 */
public final class ConfigFactory {
    private final GeneralConfig generalConfig;
    private final DatabaseConfig databaseConfig;

    public ConfigFactory() throws IOException {
        // The path is relative, so config.json is looked for in the working directory.
        this(Path.of("config.json"));
    }

    ConfigFactory(Path file) throws IOException {
        final var gson = new Gson();
        final var config = gson.fromJson(Files.readString(file), JsonObject.class);

        // Gson gives null for an absent element, so a missing "general" or "database" object
        // yields a null configuration here, not the defaults.
        generalConfig = gson.fromJson(config.get("general"), GeneralConfig.class);
        databaseConfig = gson.fromJson(config.get("database"), DatabaseConfig.class);
    }

    public GeneralConfig generalConfig() {
        return generalConfig;
    }

    public DatabaseConfig databaseConfig() {
        return databaseConfig;
    }
}
