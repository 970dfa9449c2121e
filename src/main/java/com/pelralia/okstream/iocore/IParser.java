package com.pelralia.okstream.iocore;

import com.pelralia.okstream.pojo.SerialData;

import java.util.List;

/**
 * Frames the bytes of one port. Each call gets the bytes of one read and returns the frames that
 * are complete so far; the parser keeps the rest for the next read.
 */
public interface IParser {
    List<SerialData> parse(byte[] bytes);
}
