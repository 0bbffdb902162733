// Stand-in for Xiaomi push's TaskScheduler (com.xiaomi.push.service), whose SDK no registry here
// serves. It holds the Task type that the SDK piece MiPushClient$6 in the app's tree extends.
package com.xiaomi.push.service;

public class TaskScheduler {

    private TaskScheduler() {
    }

    /** A unit of scheduled work: run() performs execute(). */
    public static abstract class Task implements Runnable {
        private final int id;
        private final String name;

        public Task(int id, String name) {
            this.id = id;
            this.name = name;
        }

        protected abstract void execute();

        @Override
        public final void run() {
            execute();
        }

        @Override
        public String toString() {
            return "Task " + id + " " + name;
        }
    }
}
