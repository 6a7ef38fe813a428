/*
 * Starts the integration program. main builds an instance, and setup obtains the logger, reads
 * configuration, builds the database connection factory and the periodic tasks, and passes the
 * tasks to a TaskController. start then logs a debug message. If anything in setup throws, the
 * exception is logged as fatal and the process exits with status -1, so start is never reached
 * after a failed setup.
 */
package com.synovio.prodfeintegration.main;

import com.synovio.prodfeintegration.observability.Logger;
import com.synovio.prodfeintegration.taskcommons.infra.controllers.TaskController;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;

import java.util.List;

public final class Main {
    public static void main(String[] args) {
        Main main = new Main();
        main.setup();
        main.start();
    }

    private void setup() {
        try {
            Logger.logger();

            ConfigFactory configFactory = new ConfigFactory();
            DatabaseConnectionFactory connectionFactory = new DatabaseConnectionFactory(configFactory.databaseConfig());

            List<PeriodicTask> periodicTasks = new PeriodicTasksFactory(configFactory, connectionFactory).create();
            // The controller instance is not kept, so whatever it does with the tasks has to begin
            // in its constructor.
            new TaskController(periodicTasks);
        } catch (Exception e) {
            Logger.logger().fatal(e.getMessage(), e);
            System.exit(-1);
        }
    }

    private void start() {
        Logger.logger().debug("Integrador PROdfe iniciado");
    }
}
