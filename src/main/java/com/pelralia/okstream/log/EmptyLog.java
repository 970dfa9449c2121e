/*
 * Implements every ILog level, with and without a tag prefix, as a method that does nothing, so
 * code given this logger runs with all log output discarded.
 */
package com.pelralia.okstream.log;

/**
 * Holds no state, so one instance can be shared freely.
 */
public class EmptyLog implements ILog {
    @Override
    public void v(String tagPrefix, Object object) {

    }

    @Override
    public void v(Object object) {

    }

    @Override
    public void i(String tagPrefix, Object object) {

    }

    @Override
    public void i(Object object) {

    }

    @Override
    public void d(String tagPrefix, Object object) {

    }

    @Override
    public void d(Object object) {

    }

    @Override
    public void w(String tagPrefix, Object object) {

    }

    @Override
    public void w(Object object) {

    }

    @Override
    public void e(String tagPrefix, Object object) {

    }

    @Override
    public void e(Object object) {

    }
}
