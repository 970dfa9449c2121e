/*
 * Sends every ILog call to standard output as one line of the form tag, colon, message, with no
 * difference between the v, i, d, w and e levels; the tagged overloads use the caller's prefix and
 * the untagged ones a fixed tag.
 */
package com.pelralia.okstream.log;

public class JavaSystemLog implements ILog {
    @Override
    public void v(String tagPrefix, Object object) {
        // The null check prints the word null instead of calling toString on a null object; for
        // example tag Port with message 42 prints Port:42.
        System.out.println(tagPrefix+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void v(Object object) {
        // Untagged calls all share the fixed tag Stream_Log, so their lines cannot be told apart
        // by level.
        System.out.println("Stream_Log"+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void i(String tagPrefix, Object object) {
        System.out.println(tagPrefix+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void i(Object object) {
        System.out.println("Stream_Log"+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void d(String tagPrefix, Object object) {
        System.out.println(tagPrefix+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void d(Object object) {
        System.out.println("Stream_Log"+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void w(String tagPrefix, Object object) {
        System.out.println(tagPrefix+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void w(Object object) {
        System.out.println("Stream_Log"+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void e(String tagPrefix, Object object) {
        System.out.println(tagPrefix+":"+(object == null?"null":object.toString()));
    }

    @Override
    public void e(Object object) {
        System.out.println("Stream_Log"+":"+(object == null?"null":object.toString()));
    }
}
