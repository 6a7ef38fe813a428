// Stand-in for the Oracle server: an H2 TCP server, reached through the stand-in connection library
// in Oracle mode, on the port, instance and credentials of config.json's "database". Each start
// makes a new empty database and loads schema.sql into it.
package standins;

import com.synovio.prodfeintegration.main.ConfigFactory;
import com.synovio.prodfeintegration.taskcommons.infra.database.DatabaseConfig;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public final class OracleServer {

    public static void main(String[] args) throws Exception {
        final var config = new ConfigFactory().databaseConfig();
        start(config);
        System.out.printf("Oracle stand-in on port %s, instance %s%n", config.port(), config.instance());
    }

    public static Server start(DatabaseConfig config) throws Exception {
        final var baseDir = Files.createTempDirectory("oracle-standin").toString();
        final var server = Server.createTcpServer("-tcpPort", config.port(), "-ifNotExists", "-baseDir", baseDir).start();
        final var url = "jdbc:h2:tcp://localhost:%s/%s;MODE=Oracle".formatted(config.port(), config.instance());
        try (var conn = DriverManager.getConnection(url, config.username(), config.password());
             var schema = OracleServer.class.getResourceAsStream("/schema.sql")) {
            RunScript.execute(conn, new InputStreamReader(schema, StandardCharsets.UTF_8));
        }
        return server;
    }
}
