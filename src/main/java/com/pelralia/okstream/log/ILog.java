package com.pelralia.okstream.log;

/**
 * The library's log: JavaSystemLog when the options say debug, else EmptyLog.
 */
public interface ILog {
    void v(String tagPrefix, Object object);

    void v(Object object);

    void i(String tagPrefix, Object object);

    void i(Object object);

    void d(String tagPrefix, Object object);

    void d(Object object);

    void w(String tagPrefix, Object object);

    void w(Object object);

    void e(String tagPrefix, Object object);

    void e(Object object);
}
