/*
 * Immutable settings for one serial port, made only through OptionsBuilder. build copies the
 * builder's current fields, so later builder calls do not change an Options already built. Unset
 * values mean no debug, no parser, a 100 ms read interval and no write delay.
 */
package com.pelralia.okstream;

import com.pelralia.okstream.iocore.IParser;

/**
 * How a port is run: its parser, how often it is read and how far apart writes go out.
 */
public class Options {
    private final boolean debug;
    private final IParser parser;
    private final long readInterval;
    private final long writeDelay;

    private Options(OptionsBuilder builder) {
        debug = builder.debug;
        parser = builder.parser;
        readInterval = builder.readInterval;
        writeDelay = builder.writeDelay;
    }

    public boolean isDebug() {
        return debug;
    }

    public IParser getParser() {
        return parser;
    }

    public long getReadInterval() {
        return readInterval;
    }

    public long getWriteDelay() {
        return writeDelay;
    }

    public static class OptionsBuilder {
        private boolean debug;
        private IParser parser;
        /**
         * Milliseconds between the reader's polls; 100 unless set.
         */
        private long readInterval = 100;
        /**
         * Milliseconds the writer waits after each write; 0 lets writes follow at once.
         */
        private long writeDelay;

        public OptionsBuilder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OptionsBuilder parser(IParser parser) {
            this.parser = parser;
            return this;
        }

        public OptionsBuilder readInterval(long readInterval) {
            this.readInterval = readInterval;
            return this;
        }

        public OptionsBuilder writeDelay(long writeDelay) {
            this.writeDelay = writeDelay;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
