/*
 * Static helpers that turn bytes into hex text, widen signed byte, short and int values to their
 * unsigned values, and fold a byte array into one XOR check byte, taken either over every byte or
 * over all but the last.
 */
package com.syrafen.coldchainpad.utils;

public class ByteUtils {
    public static String byteToHex(byte[] buffer) {
        return byteToHex(buffer, "");
    }

    public static String byteToHex(byte[] buffer, String sperator) {
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < buffer.length; n++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 first, so it prints as
            // ff rather than ffffffff.
            String strHex = Integer.toHexString(buffer[n] & 0xFF);
            sb.append(strHex.length() == 1 ? "0" + strHex : strHex);// 每个字节由两个字符表示，位数不够，高位补0
            sb.append(sperator);
        }
        // trim drops the separator after the last byte only when that separator is whitespace;
        // with " " the output "01 0b " becomes "01 0b".
        return sb.toString().trim();

    }

    public static void main(String[] args) {
        byte[] buffer = new byte[]{1, 3, 11, 15, 23, 55};
        // Prints "01 03 0b 0f 17 37".
        System.out.println(byteToHex(buffer, " "));
    }

    /**
     * 获取无符号的byte数 将带符号的byte数据，转换成无符号的int型
     *
     * @param v byte
     */
    public static int getUnsignedByte(byte v) {
        return v & 0xff;
    }

    /**
     * 获取无符号的 short 将带符号的short数据，转换成无符号的int型
     *
     * @param v short
     */
    public static int getUnsignedShort(short v) {
        // A short of -1 comes back as 65535.
        return v & 0x0ffff;
    }

    /**
     * 获取无符号的 int 将带符号的int数据，转换成无符号的long型
     *
     * @param v int
     */
    public static long getUnsignedInt(int v) {
        return v & 0xffffffffL;
    }

    /**
     * 获取byte[]数组的异或计算值
     *
     * @throws Exception
     */
    public static byte getXor(byte[] content) throws Exception {
        if (content == null) {
            throw new Exception("data error");
        } else if (content.length == 1) {
            return content[0];
        } else {
            byte r = content[0];
            for (int i = 1; i < content.length; i++) {
                r = (byte) (content[i] ^ r);
            }
            return r;
        }
    }

    /**
     * 获取byte[]数组的最后一位校验位外异或计算值
     *
     * @throws Exception
     */
    public static byte getXorExceptLastOne(byte[] content) throws Exception {
        if (content == null) {
            throw new Exception("data error");
        } else if (content.length == 1) {
            return content[0];
        } else {
            byte r = content[0];
            // Stopping before length - 1 leaves the last byte out, so {1, 2, 3} gives 1 ^ 2 = 3.
            for (int i = 1; i < content.length - 1; i++) {
                r = (byte) (content[i] ^ r);
            }
            return r;
        }
    }
}
