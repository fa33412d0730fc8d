/*
 * Holds five integer settings with fixed starting values. The constructor calls reset to load
 * them, and calling reset again restores them.
 */
package a.a.b.config;

import a.a.b.base.Record;

public class DefaultSettings extends Record {

        public DefaultSettings() {
                super();
                reset();
        }

        /**
         * Final, so the call in the constructor always runs this version. It first clears the
         * stamp inherited from Record. Interval, priority and retries have no setters, so only
         * this method assigns them.
         */
        @Override
        public final void reset() {
                super.reset();
                this.batchSize = 15;
                this.timeout = 30;
                this.priority = 1;
                this.retries = 3;
                this.interval = 5;
        }

        private int batchSize;
        private int interval;
        private int timeout;
        private int priority;
        private int retries;

        public final int getBatchSize() {
                return batchSize;
        }

        public final void setBatchSize(int batchSize) {
                this.batchSize = batchSize;
        }

        public final int getInterval() {
                return interval;
        }

        public final int getTimeout() {
                return timeout;
        }

        public final void setTimeout(int timeout) {
                this.timeout = timeout;
        }

        public final int getPriority() {
                return priority;
        }

        public final int getRetries() {
                return retries;
        }

}
