/*
 * Collects the periodic tasks the program runs. The constructor registers four task factories:
 * monitor-folder, NFCe, CFe and memory. Each gets the general config, and all but the memory
 * factory also get the shared database connection factory. create asks each factory in
 * registration order and keeps only the tasks it returns as present, so a factory opts out by
 * returning an empty result.
 */
package com.synovio.prodfeintegration.main;

import com.synovio.prodfeintegration.folderdatabase.factories.CFeTaskFactory;
import com.synovio.prodfeintegration.folderdatabase.factories.NFCeTaskFactory;
import com.synovio.prodfeintegration.monitorfolder.factories.MonitorFolderTaskFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;
import com.synovio.prodfeintegration.taskcommons.infra.factories.PeriodicTask;
import com.synovio.prodfeintegration.taskcommons.infra.factories.TaskFactory;

import java.util.ArrayList;
import java.util.List;

public final class PeriodicTasksFactory {
    private final ArrayList<TaskFactory> taskFactories = new ArrayList<>();

    public PeriodicTasksFactory(ConfigFactory configFactory, DatabaseConnectionFactory connectionFactory) {
        taskFactories.add(new MonitorFolderTaskFactory(configFactory.generalConfig(), connectionFactory));
        taskFactories.add(new NFCeTaskFactory(configFactory.generalConfig(), connectionFactory));
        taskFactories.add(new CFeTaskFactory(configFactory.generalConfig(), connectionFactory));
        taskFactories.add(new MemoryTaskFactory(configFactory.generalConfig()));
    }

    /**
     * A new list is built on each call; if no factory yields a task, the result is an empty list
     * rather than null.
     */
    public List<PeriodicTask> create() {
        ArrayList<PeriodicTask> periodicTasks = new ArrayList<>();
        for (TaskFactory taskFactory : taskFactories) {
            taskFactory.create().ifPresent(periodicTasks::add);
        }

        return periodicTasks;
    }
}
