/*
 * Static helpers that convert between bytes and hex text, and between a DER-encoded signature and
 * its r and s values. getASN1OutputStream hands r and s to IIDCreateUtil and hex-encodes the
 * result; getRSFromASN1Sig reverses this and pads each value to 64 hex digits, the width of a
 * 256-bit number.
 */
package com.caldanor.did.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * 十六进制与ASN.1签名工具类
 */
public class HexUtil {

    /**
     * 字节数组转小写十六进制串
     * @param bytes
     * @return
     */
    public static String bytesToHexStr(byte[] bytes) {
        // Output is lowercase with two digits per byte: {0x0A, 0xFF} gives "0aff".
        return Hex.encodeHexString(bytes);
    }

    /**
     * 十六进制串转字节数组
     * @param hexStr
     * @return
     */
    public static byte[] hexStrToBytes(String hexStr) {
        return DatatypeConverter.parseHexBinary(hexStr);
    }

    /**
     * 十六进制数左补零到64位，超过64位时抛出 IllegalArgumentException
     * @param hexStr
     * @return
     */
    public static String AdjustTo64(String hexStr) {
        // For "ab" the repeat count is 62, giving 62 zeros and then "ab"; a 64-digit input is
        // returned unpadded.
        return "0".repeat(64 - hexStr.length()) + hexStr;
    }

    /**
     * 正整数转为ASN.1 INTEGER要求的最短形式：去掉多余的前导零，最高位为1时前补一个零字节
     * @param bytes
     * @return
     */
    public static byte[] AdjustToASN1IntegerForm(byte[] bytes) {
        // Reading the bytes as unsigned and taking the two's-complement form drops leading zero
        // bytes and adds 0x00 when the top bit is set: {0x00, 0x7F} gives {0x7F}, and {0x80} gives
        // {0x00, 0x80}.
        return new BigInteger(1, bytes).toByteArray();
    }

    /**
     * 由r、s生成DER编码的签名
     * @param r
     * @param s
     * @return 十六进制签名
     */
    public static String getASN1OutputStream(byte[] r, byte[] s) {
        try {
            return bytesToHexStr(IIDCreateUtil.getASN1Signature(r, s));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 从DER编码的签名中取出r、s
     * @param sig 十六进制签名
     * @return 64位十六进制的r和s
     */
    public static List<String> getRSFromASN1Sig(String sig) {
        ASN1Sequence sequence = ASN1Sequence.getInstance(hexStrToBytes(sig));
        List<String> rs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            rs.add(AdjustTo64(ASN1Integer.getInstance(sequence.getObjectAt(i)).getValue().toString(16)));
        }
        return rs;
    }
}
