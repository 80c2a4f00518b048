/*
 * Creates key pairs, decentralized identifiers and their documents, and signs, verifies, encrypts
 * and decrypts with those keys. getKeyPair returns hex strings: for secp256k1, a 04-tagged X||Y
 * point and a hex private scalar; for RSA, hex of the encoded keys. The signing, verification and
 * ECIES methods parse those same hex forms back. getIIDStr hashes a JSON base document built from
 * the key map into the identifier, and getDIDDoc builds the full document around that identifier.
 * Document signing serializes a SignDIDDocument copy to JSON and always uses the ECDSA path, so
 * signing and verifying must produce identical JSON.
 */
package com.caldanor.did.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.houbb.heaven.util.lang.BeanUtil;
import com.github.houbb.sensitive.word.core.SensitiveWordHelper;
import com.caldanor.did.common.IIDConstant;
import com.caldanor.did.common.KeyType;
import com.caldanor.did.model.BaseDIDDocument;
import com.caldanor.did.model.DIDDocument;
import com.caldanor.did.model.IIDKeyPair;
import com.caldanor.did.model.SignDIDDocument;
import com.caldanor.did.model.SignEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Hex;
import org.bitcoinj.core.Base58;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveSpec;
import org.bouncycastle.jce.spec.IESParameterSpec;
import org.bouncycastle.math.ec.custom.sec.SecP256K1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP256K1FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP256K1Point;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;

/**
 * 工具类
 */
public class IIDCreateUtil {
    /**
     * 生成iid的方法
     * @param keyPairsMap
     * @return
     * @throws UnsupportedEncodingException
     * @throws JsonProcessingException
     */
    public static String getIIDStr(Map<String, IIDKeyPair> keyPairsMap) throws UnsupportedEncodingException, JsonProcessingException {

        // The identifier depends only on the key map: the base document sets just context, public
        // keys, authentication and recovery, with keys in the map's iteration order, so the same
        // keys in a different order give a different identifier.
        BaseDIDDocument baseDIDDocument = createBaseDIDDocument(keyPairsMap);

        ObjectMapper objectMapper = new ObjectMapper();

        // Hashing is chained on text, not raw bytes: the 64-character SHA-256 hex string goes to
        // RIPEMD-160 as 64 UTF-8 bytes, and the resulting 40-character hex string is
        // Base58-encoded as 40 bytes rather than the 20 digest bytes.
        String hashStr = getSHA256Str(objectMapper.writeValueAsString(baseDIDDocument));

        String ripeStr = getRipemd160Str(hashStr.getBytes("UTF-8"));

        String base58Str = Base58.encode(ripeStr.getBytes("UTF-8"));

        // validate later checks that an identifier starts with this same IID_PREFIX.
        return IIDConstant.IID_PREFIX + base58Str;
    }

    /**
     * 获取公私钥对的方法
     *
     * @param type
     * @return
     * @throws Exception
     */
    public static IIDKeyPair getKeyPair(String type) throws Exception {
        // Matching is case-insensitive, but the KeyType spelling is what gets passed on and
        // stored, so any casing of the input yields the same type on the result.
        if (null == type || "".equals(type)) {
            throw new Exception("invalid type");
        }

        IIDKeyPair keyPair;

        if (type.equalsIgnoreCase(KeyType.SECP256K1.getKeyType())) {

            keyPair = getSecp256k1KeyPair(KeyType.SECP256K1.getKeyType());

        }else if (type.equalsIgnoreCase(KeyType.RSA.getKeyType())) {

            keyPair = getRSAKeyPair(KeyType.RSA.getKeyType());

        } else {
            throw new Exception("暂不支持其他秘钥生成方法");
        }
        return keyPair;
    }

    /**
     * 签名方法
     *
     * @param privateKey 私钥
     * @param msg        明文
     * @param type       签名类型
     * @return
     * @throws Exception
     */
    public static SignEntity getSignature(String privateKey, String msg, String type) throws Exception {

        // Inputs are checked in the order type, msg, privateKey, and null and empty are treated
        // alike. The privateKey form depends on type: a hex scalar for secp256k1, hex PKCS#8 for
        // RSA.
        if (null == type || "".equals(type)) {
            throw new Exception("invalid type");
        }
        if (null == msg || "".equals(msg)) {
            throw new Exception("invalid msg");
        }
        if (null == privateKey || "".equals(privateKey)) {
            throw new Exception("invalid privateKey");
        }

        SignEntity signEntity;

        if (type.equalsIgnoreCase(KeyType.SECP256K1.getKeyType())) {

            signEntity = getSignatureWithECDSA(privateKey, msg);

        } else if (type.equalsIgnoreCase(KeyType.RSA.getKeyType())) {

            signEntity = getSignatureWithRSA(privateKey, msg);

        } else {
            throw new Exception("暂不支持其他签名生成方法");
        }
        return signEntity;
    }

    /**
     * 验签方法
     *
     * @param msg       明文
     * @param sig       签名
     * @param publicKey 公钥
     * @param type      验签类型
     * @return
     * @throws Exception
     */
    public static boolean verifySignature(String msg, String sig, String publicKey, String type) throws Exception {
        // publicKey must be the 04-tagged hex point for secp256k1 or hex X.509 for RSA; a wrong
        // form fails inside the chosen verifier, not here.
        if (null == type || "".equals(type)) {
            throw new Exception("invalid type");
        }
        if (null == msg || "".equals(msg)) {
            throw new Exception("invalid msg");
        }
        if (null == sig || "".equals(sig)) {
            throw new Exception("invalid sig");
        }
        if (null == publicKey || "".equals(publicKey)) {
            throw new Exception("invalid publicKey");
        }

        if (type.equalsIgnoreCase(KeyType.SECP256K1.getKeyType())) {

            return verifySignatureWithECDSA(msg, sig, publicKey);

        } else if (type.equalsIgnoreCase(KeyType.RSA.getKeyType())) {

            return verifySignatureWithRSA(msg, sig, publicKey);

        } else {
            throw new Exception("invalid type");
        }
    }

    /**
     * 生成rsa公私钥对的方法
     *
     * @param type
     * @return
     * @throws Exception
     */
    private static IIDKeyPair getRSAKeyPair(String type) throws Exception {

        // For RSA, getEncoded gives X.509 for the public key and PKCS#8 for the private key, which
        // getPublicKey and getPrivateKey decode, so these hex strings round-trip into the RSA sign
        // and verify methods.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(type);

        keyPairGenerator.initialize(2048);

        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        IIDKeyPair resKeyPair = new IIDKeyPair();
        resKeyPair.setPublicKey(HexUtil.bytesToHexStr(keyPair.getPublic().getEncoded()));
        resKeyPair.setPrivateKey(HexUtil.bytesToHexStr(keyPair.getPrivate().getEncoded()));
        resKeyPair.setType(type);

        return resKeyPair;
    }

    /**
     * 生成secp256k1公私钥对的方法
     *
     * @param type
     * @return
     * @throws Exception
     */
    private static IIDKeyPair getSecp256k1KeyPair(String type) throws Exception {

        // Repeats until the hex conversion succeeds: an IllegalArgumentException anywhere in the
        // try block discards the pair and a fresh one is generated.
        while (true) {

            // Security.addProvider leaves the list unchanged when a provider with the same name is
            // already installed, so repeated calls keep a single BC provider.
            Security.addProvider(new BouncyCastleProvider());

            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");

            // The curve name is the KeyType string itself, so it must be a name the BC provider
            // accepts.
            ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec(type);

            keyPairGenerator.initialize(ecGenParameterSpec, new SecureRandom());

            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            PublicKey publicKey = keyPair.getPublic();

            PrivateKey privateKey = keyPair.getPrivate();

            try {
                ECPrivateKey ecPrivateKey = (ECPrivateKey) privateKey;

                // The fixed offsets in encrypt (64) and verifySignatureWithECDSA (2 to 130) assume
                // the private scalar and each coordinate are exactly 64 hex characters.
                String privateKeyHex = HexUtil.AdjustTo64(ecPrivateKey.getS().toString(16));

                ECPublicKey ecPublicKey = (ECPublicKey) publicKey;

                ECPoint pt = ecPublicKey.getW();

                String sx = HexUtil.AdjustTo64(pt.getAffineX().toString(16));

                String sy = HexUtil.AdjustTo64(pt.getAffineY().toString(16));

                // Uncompressed layout: the 2-character 04 tag, then 64 hex of X and 64 hex of Y,
                // 130 characters in all; consumers strip the first two characters.
                String publicKeyHex = "04" + sx + sy;

                IIDKeyPair resKeyPair = new IIDKeyPair();
                resKeyPair.setPublicKey(publicKeyHex);
                resKeyPair.setPrivateKey(privateKeyHex);
                resKeyPair.setType(type);

                return resKeyPair;
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
    }

    /**
     * 组装doc
     * @param keyPairsMap
     * @return
     */
    public static BaseDIDDocument createBaseDIDDocument(Map<String, IIDKeyPair> keyPairsMap) {

        // Builds the unsigned content hashed by getIIDStr, using bare fragment ids because no
        // identifier exists yet.
        BaseDIDDocument baseDIDDocument = new BaseDIDDocument();
        baseDIDDocument.setContext("https://w3id.org/did/v1");
        List<com.caldanor.did.model.PublicKey> publicKey = new ArrayList<>();

        for (Map.Entry<String, IIDKeyPair> entry : keyPairsMap.entrySet()) {
            com.caldanor.did.model.PublicKey docPublicKey = new com.caldanor.did.model.PublicKey();

            // Only the exact, case-sensitive key master becomes #key-1; every other key becomes
            // #key-2. For example, {master: A, backup: B} yields #key-1 for A and #key-2 for B,
            // and two non-master entries would both get #key-2.
            if(entry.getKey().equals("master")){
                docPublicKey.setId("#key-1");
            }else{
                docPublicKey.setId("#key-2");
            }
            docPublicKey.setType(entry.getValue().getType());
            docPublicKey.setPublicKeyHex(entry.getValue().getPublicKey());
            publicKey.add(docPublicKey);
        }
        baseDIDDocument.setPublicKey(publicKey);

        // Authentication and recovery are always #key-1 and #key-2, whatever the map holds, even
        // when it is empty or lacks master.
        List<String> authentication = new ArrayList<>();
        authentication.add("#key-1");
        baseDIDDocument.setAuthentication(authentication);
        List<String> recovery = new ArrayList<>();
        recovery.add("#key-2");
        baseDIDDocument.setRecovery(recovery);
        return baseDIDDocument;
    }

    /**
     * sha256摘要
     * @param str
     * @return
     */
    public static String getSHA256Str(String str) {
        MessageDigest messageDigest;
        String encodeStr = "";
        // Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters. On either
        // exception it prints the trace and returns the initial empty value instead of throwing.
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes("UTF-8"));
            encodeStr = Hex.encodeHexString(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * ripemd160摘要
     * @param bytes
     * @return
     */
   public static String getRipemd160Str(byte[] bytes){
        // Digests the whole array and returns the 20-byte result as 40 lowercase hex characters; a
        // null array throws NullPointerException at bytes.length.
        Digest digest = new RIPEMD160Digest();
        digest.update(bytes, 0, bytes.length);
        byte[] rsData = new byte[digest.getDigestSize()];
        digest.doFinal(rsData, 0);
       return org.bouncycastle.util.encoders.Hex.toHexString(rsData);
   }

    /**
     * ecdsa签名
     * @param privateKey 私钥
     * @param msg 需签名字符串
     * @return
     */
    public static SignEntity getSignatureWithECDSA(String privateKey, String msg) {

        // The key is parsed as base-16, which fits the hex scalar from getSecp256k1KeyPair;
        // non-hex input throws NumberFormatException.
        BigInteger privKey = new BigInteger(privateKey, 16);

        BigInteger pubKey = Sign.publicKeyFromPrivate(privKey);

        ECKeyPair keyPair = new ECKeyPair(privKey, pubKey);

        // Hashed once here with web3j's Hash.sha3 (Keccak-256) over default-charset bytes, then
        // signed with needToHash false, so the signature covers exactly this digest; verification
        // hashes msg.getBytes() the same way.
        byte[] msgHash = Hash.sha3(msg.getBytes());

        Sign.SignatureData signature = Sign.signMessage(msgHash, keyPair, false);

        // Only r and s are encoded, by HexUtil.getASN1OutputStream; the recovery value v is not
        // kept, which is why verification tries both candidates.
        String asn1Sig = HexUtil.getASN1OutputStream(signature.getR(), signature.getS());

        SignEntity signEntity = new SignEntity();
        signEntity.setSig(asn1Sig);
        signEntity.setMsg(msg);
        signEntity.setType(KeyType.SECP256K1.getKeyType());
        return signEntity;
    }

    /**
     * ecdsa验签方法
     * @param msg  明文字符串
     * @param sig 签名
     * @param publicKey 公钥
     * @return
     */
    public static boolean verifySignatureWithECDSA(String msg, String sig, String publicKey) {

        // Element 0 is r and element 1 is s, as split back out of the encoded signature by
        // HexUtil.getRSFromASN1Sig.
        List<String> rs = HexUtil.getRSFromASN1Sig(sig);

        byte[] rHexStr64Bytes = HexUtil.hexStrToBytes(rs.get(0));

        byte[] sHexStr64Bytes = HexUtil.hexStrToBytes(rs.get(1));


        // Because v was not stored, both recovery values 27 (0x1b) and 28 (0x1c) are tried.
        // web3j's signedMessageToKey applies Hash.sha3 to the message itself, matching the digest
        // signed in getSignatureWithECDSA.
        for (byte v = 0x1b; v <= 0x1c; v++) {
            Sign.SignatureData signatureData = new Sign.SignatureData(v, rHexStr64Bytes, sHexStr64Bytes);
            BigInteger pubKeyRecovered = null;
            try {
                // Malformed r or s, or an unrecoverable point, throws; the exception is swallowed
                // and leaves null, which never equals the expected key, so that v counts as a
                // miss.
                pubKeyRecovered = Sign.signedMessageToKey(msg.getBytes(), signatureData);
            } catch (RuntimeException rt) {
                // ignore
            } catch (SignatureException e) {
                // ignore
            }
            // Drops the 2-character tag and keeps the 128 hex characters of X||Y, the same 64-byte
            // form web3j recovers as a BigInteger. A key shorter than 130 characters throws
            // StringIndexOutOfBoundsException.
            String pub = publicKey.substring(2, 130);

            BigInteger pubKeyBig = new BigInteger(pub, 16);

            boolean verify = pubKeyBig.equals(pubKeyRecovered);

            if (verify) {

                return true;

            }
        }
        return false;
    }

    /**
     * rsa签名
     * @param privateKey 私钥
     * @param msg 需签名字符串
     * @return
     */
    public static SignEntity getSignatureWithRSA(String privateKey, String msg) throws Exception {
        // SHA1withRSA over UTF-8 bytes with a hex PKCS#8 key; verifySignatureWithRSA uses the same
        // algorithm and encoding, and the signature is returned as hex.
        Signature rsaSign = Signature.getInstance("SHA1withRSA");

        rsaSign.initSign(getPrivateKey(privateKey, KeyType.RSA.getKeyType()));

        rsaSign.update(msg.getBytes("UTF-8"));

        byte[] signature = rsaSign.sign();

        String sig= HexUtil.bytesToHexStr(signature);

        System.out.println(sig);

        SignEntity signEntity = new SignEntity();
        signEntity.setSig(sig);
        signEntity.setMsg(msg);
        signEntity.setType(KeyType.RSA.getKeyType());
        return signEntity;
    }

    /**
     * rsa验签方法
     * @param msg 明文
     * @param sig 签名
     * @param publicKey 公钥
     * @return
     */
    public static boolean verifySignatureWithRSA(String msg, String sig, String publicKey) throws Exception {
        Signature rsaVerify = Signature.getInstance("SHA1withRSA");

        rsaVerify.initVerify(getPublicKey(publicKey, KeyType.RSA.getKeyType()));

        rsaVerify.update(msg.getBytes("UTF-8"));

        return rsaVerify.verify(HexUtil.hexStrToBytes(sig));
    }

    /**
     * 获取didDoc方法
     * @param keyPairsMap
     * @param iid
     * @return
     */
    public static DIDDocument getDIDDoc(Map<String, IIDKeyPair> keyPairsMap,String iid) {

        // Mirrors createBaseDIDDocument but prefixes every key reference with iid, adds id,
        // version 1 and timestamps, and stores arrays instead of lists.
        DIDDocument didDocument = new DIDDocument();

        didDocument.setContext("https://w3id.org/did/v1");
        didDocument.setId(iid);
        didDocument.setVersion(1);

        final Timestamp timestamp = new Timestamp(System.currentTimeMillis());

        // Instant.toString is ISO-8601 in UTC. Cutting to 19 characters keeps whole seconds and
        // drops any fraction, so a time part such as T10:15:30.123Z becomes T10:15:30Z. Both
        // fields use the same instant, so created equals updated.
        didDocument.setCreated(timestamp.toInstant().toString().substring(0,19)+"Z");
        didDocument.setUpdated(timestamp.toInstant().toString().substring(0,19)+"Z");

        List<com.caldanor.did.model.PublicKey> publicKey = new ArrayList<>();

        for (Map.Entry<String, IIDKeyPair> entry : keyPairsMap.entrySet()) {
            com.caldanor.did.model.PublicKey docPublicKey = new com.caldanor.did.model.PublicKey();

            // For example, master gets iid + #key-1, and every other entry gets iid + #key-2.
            if(entry.getKey().equals("master")){
                docPublicKey.setId(iid+"#key-1");
            }else{
                docPublicKey.setId(iid+"#key-2");
            }

            docPublicKey.setType(entry.getValue().getType());
            docPublicKey.setPublicKeyHex(entry.getValue().getPublicKey());
            publicKey.add(docPublicKey);
        }

        didDocument.setPublicKey(publicKey.toArray(new com.caldanor.did.model.PublicKey[0]));

        List<String> authentication = new ArrayList<>();
        authentication.add(iid+"#key-1");
        didDocument.setAuthentication(authentication.toArray(new String[0]));
        List<String> recovery = new ArrayList<>();
        recovery.add(iid+"#key-2");
        didDocument.setRecovery(recovery.toArray(new String[0]));

        return didDocument;
    }


    /**
     * Builds a DER SEQUENCE of two INTEGERs, r then s, after HexUtil.AdjustToASN1IntegerForm
     * prepares each byte array.
     */
    public static byte[] getASN1Signature(byte[] r, byte[] s) throws IOException {

        ASN1EncodableVector vector = new ASN1EncodableVector();

        try {
            ASN1Integer asn1R = new ASN1Integer(HexUtil.AdjustToASN1IntegerForm(r));
            vector.add(asn1R);
            ASN1Integer asn1S = new ASN1Integer(HexUtil.AdjustToASN1IntegerForm(s));
            vector.add(asn1S);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ASN1OutputStream asnOS = new ASN1OutputStream(baos);

        asnOS.writeObject(new DERSequence(vector));

        // Flushed before the buffer is read so that every written byte is in baos.
        asnOS.flush();

        return baos.toByteArray();
    }

    /**
     * key is hex of a PKCS#8 encoding, as getRSAKeyPair produces, and type names the KeyFactory
     * algorithm. parseHexBinary throws IllegalArgumentException on odd length or non-hex
     * characters.
     */
    public static PrivateKey getPrivateKey(String key, String type) throws Exception {
        byte[] bytes = DatatypeConverter.parseHexBinary(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(type);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Same as getPrivateKey but for a hex X.509 public key encoding.
     */
    public static PublicKey getPublicKey(String key, String type) throws Exception {
        byte[] bytes = DatatypeConverter.parseHexBinary(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(type);
        return keyFactory.generatePublic(keySpec);
    }


    /**
     * 验证地址的合法性
     *
     * @param iid 地址
     * @return
     * @throws Exception
     */
    public static boolean validate(String iid) throws Exception {

        // Either returns true or throws; it never returns false. Checks run in this order: null,
        // length exactly 63, three parts after the split, then the prefix.
        if (null == iid) {
            throw new Exception("Invalid address");
        }

        if (iid.length() != 63) {
            throw new Exception("Address's length error");
        }

        // String.split treats SEPRATOR as a regular expression and drops trailing empty parts.
        String[] buf = iid.split(IIDConstant.SEPRATOR);

        if (buf.length != 3) {
            throw new Exception("Invalid address");
        }

        // Rejoins the first two parts with their separators so the result can be compared as a
        // whole with IID_PREFIX, which getIIDStr places before the Base58 part.
        String prefix = buf[0] + IIDConstant.SEPRATOR + buf[1] + IIDConstant.SEPRATOR;

        if (!prefix.equals(IIDConstant.IID_PREFIX)) {
            throw new Exception("Invalid address prefix");
        }
        return true;
    }

    /**
     * didDoc敏感词验证
     * @param didDocument
     * @return
     */
    public static boolean validateSensitiveWord(String didDocument) throws Exception {

        // Only null throws. Returns false when SensitiveWordHelper finds any match in the text,
        // and true otherwise.
        if (null == didDocument) {
            throw new Exception("Invalid input");
        }

        boolean containSensitiveWord = SensitiveWordHelper.contains(didDocument);

        if(containSensitiveWord){
            return false;
        }

        return true;
    }

    /**
     * secp256k1 domain values: generator G from pointGX and pointGY, group order factorN, and
     * prime field fieldP, on the curve y^2 = x^3 + 7 (a = 0, b = 7). encrypt and decrypt share
     * them, through namedCurveSpec and the BC domain parameters.
     */
    static BigInteger pointGX = new BigInteger("79be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798", 16);

    static BigInteger pointGY = new BigInteger("483ada7726a3c4655da4fbfc0e1108a8fd17b448a68554199c47d08ffb10d4b8", 16);

    static BigInteger factorN = new BigInteger("fffffffffffffffffffffffffffffffebaaedce6af48a03bbfd25e8cd0364141", 16);

    static BigInteger fieldP = new BigInteger("fffffffffffffffffffffffffffffffffffffffffffffffffffffffefffffc2f", 16);

    static EllipticCurve ellipticCurve = new EllipticCurve(new ECFieldFp(fieldP), BigInteger.ZERO, BigInteger.valueOf(7));

    static ECPoint pointG = new ECPoint(pointGX, pointGY);

    static ECNamedCurveSpec namedCurveSpec = new ECNamedCurveSpec("secp256k1", ellipticCurve, pointG, factorN);


    /**
     * 加密方法
     *
     * @param pub   公钥串
     * @param msg   需加密内容
     * @return 加密串
     * @throws Exception
     */
    public static String encrypt(String pub, String msg) throws Exception {

        // pub must be the 130-character form from getSecp256k1KeyPair: the 2-character tag is
        // dropped, then X is the first 64 hex characters and Y is the rest.
        Security.addProvider(new BouncyCastleProvider());

        Cipher cipher = Cipher.getInstance("ECIES", "BC");

        // No derivation or encoding vector, with a 64-bit MAC key. decrypt builds the identical
        // spec, so any change must be made in both or decryption fails its MAC check.
        IESParameterSpec iesParams = new IESParameterSpec(null, null, 64);

        String publicKeyValue = pub.substring(2);

        String publicKeyXStr = publicKeyValue.substring(0, 64);

        String publicKeyYStr = publicKeyValue.substring(64);

        SecP256K1Curve secP256K1Curve = new SecP256K1Curve();

        SecP256K1Point secP256K1Point = new SecP256K1Point(
                secP256K1Curve,
                new SecP256K1FieldElement(new BigInteger(publicKeyXStr, 16)),
                new SecP256K1FieldElement(new BigInteger(publicKeyYStr, 16))
        );

        SecP256K1Point secP256K1PointG = new SecP256K1Point(
                secP256K1Curve,
                new SecP256K1FieldElement(pointGX),
                new SecP256K1FieldElement(pointGY)
        );

        ECDomainParameters domainParameters = new ECDomainParameters(secP256K1Curve, secP256K1PointG, factorN);

        ECPublicKeyParameters publicKeyParameters = new ECPublicKeyParameters(secP256K1Point, domainParameters);

        // Wrapped as a JCA key so the BC ECIES cipher accepts it; namedCurveSpec describes the
        // same curve as domainParameters.
        BCECPublicKey publicKeySelf = new BCECPublicKey("ECDSA", publicKeyParameters, namedCurveSpec, BouncyCastleProvider.CONFIGURATION);

        cipher.init(Cipher.ENCRYPT_MODE, publicKeySelf, iesParams);

        // UTF-8 plaintext in, hex ciphertext out; decrypt reverses both encodings.
        byte[] ciphertext = cipher.doFinal(msg.getBytes("UTF-8"));

        return HexUtil.bytesToHexStr(ciphertext);
    }

    /**
     * 解密方法
     *
     * @param pri       私钥串
     * @param encodeMsg 需解密内容
     * @return 解密串
     * @throws Exception
     */
    public static String decrypt(String pri, String encodeMsg) throws Exception {

        // pri is the hex private scalar and encodeMsg is hex from encrypt. A mismatched key or
        // altered ciphertext fails the MAC check, and doFinal throws.
        Security.addProvider(new BouncyCastleProvider());

        Cipher cipher = Cipher.getInstance("ECIES", "BC");

        BigInteger privateKeyValue = new BigInteger(pri, 16);

        ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(privateKeyValue, namedCurveSpec);

        BCECPrivateKey privateKeySelf = new BCECPrivateKey("ECDSA", privateKeySpec, BouncyCastleProvider.CONFIGURATION);

        IESParameterSpec iesParams = new IESParameterSpec(null, null, 64);

        cipher.init(Cipher.DECRYPT_MODE, privateKeySelf, iesParams);

        byte[] plaintext = cipher.doFinal(HexUtil.hexStrToBytes(encodeMsg));

        return new String(plaintext, "UTF-8");
    }

    /**
     * 文档签名
     * @param privateKey
     * @param didDocument
     * @return
     * @throws Exception
     */
    public static SignEntity signDoc(String privateKey,DIDDocument didDocument) throws Exception {

        // The document is checked before the key. Signing always goes through the ECDSA path, so
        // privateKey must be the hex secp256k1 scalar.
        if (null == didDocument) {
            throw new Exception("invalid didDocument");
        }
        if (null == privateKey || "".equals(privateKey)) {
            throw new Exception("invalid privateKey");
        }

        return getDocSignature(privateKey, didDocument);
    }

    private static SignEntity getDocSignature(String privateKey, DIDDocument didDocument) {

        // The copy made by BeanUtil.copyProperties, not the input, is serialized and signed.
        // verifyDocSignature repeats the same copy and serialization, so both sides must produce
        // identical JSON.
        SignDIDDocument signDIDDocument = new SignDIDDocument();
        BeanUtil.copyProperties(didDocument,signDIDDocument);

        ObjectMapper objectMapper = new ObjectMapper();
        String msg;
        try {
              msg = objectMapper.writeValueAsString(signDIDDocument);
        } catch (JsonProcessingException e) {
              // A serialization failure yields null rather than an exception.
              return null;
        }
        return getSignatureWithECDSA(privateKey,msg);
    }

    /**
     * 文档验签
     * @param publicKey
     * @param didDocument
     * @return
     */
    public static boolean verifyDocSign(String publicKey,DIDDocument didDocument) throws Exception {
        // The document is checked before the key. publicKey must be the 130-character 04-tagged
        // form that verifySignatureWithECDSA slices.
        if (null == didDocument) {
            throw new Exception("invalid didDocument");
        }
        if (null == publicKey || "".equals(publicKey)) {
            throw new Exception("invalid publicKey");
        }

        return verifyDocSignature(publicKey,didDocument);
    }

    private static boolean verifyDocSignature(String publicKey, DIDDocument didDocument) {

        SignDIDDocument verifyDIDDocument = new SignDIDDocument();
        BeanUtil.copyProperties(didDocument, verifyDIDDocument);

        ObjectMapper objectMapper = new ObjectMapper();
        String msg;
        try {
            msg = objectMapper.writeValueAsString(verifyDIDDocument);
        } catch (JsonProcessingException e) {
            return false;
        }

        // The signature is read from the document's own proof, so a null proof throws
        // NullPointerException here.
        return verifySignatureWithECDSA(msg,didDocument.getProof().getSignatureValue(),publicKey);
    }
}
