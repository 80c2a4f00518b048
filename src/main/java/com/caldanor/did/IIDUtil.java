/*
 * Static front end over IIDCreateUtil that creates an identifier with master and slave key pairs
 * and a DID document, signs and verifies text, DID documents and arbitrary objects, checks
 * identifiers, and encrypts or decrypts. Each wrapper catches exceptions from the helper and turns
 * them into a ResponseResult message with no data, false, or an empty string. The two validateIID
 * overloads are the exception: they let exceptions through. Object signing first reduces the
 * object to canonical JSON with sorted keys, so the signer and the verifier must pass in
 * equivalent objects.
 */
package com.caldanor.did;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.caldanor.did.annotation.SignExclude;
import com.caldanor.did.common.KeyType;
import com.caldanor.did.model.DIDDocument;
import com.caldanor.did.model.IIDKeyPair;
import com.caldanor.did.model.IIDResponse;
import com.caldanor.did.model.ResponseResult;
import com.caldanor.did.model.SignEntity;
import com.caldanor.did.util.IIDCreateUtil;

import java.util.Map;
import java.util.TreeMap;

import org.springframework.core.annotation.AnnotationUtils;

/**
 *
 * 身份标识工具接口类
 *
 */
public final class IIDUtil {
    private static final String sdkVersion = "V1.0.1";

    private IIDUtil() {

    }

    public static String getSdkVersion() {
        return IIDUtil.sdkVersion;
    }

    /**
     * 获取包含IID、主备密钥对和DIDDocument的对象
     *
     * @param type String 密钥对类型, RSA 或者 secp256k1
     * @return ResponseResult<IIDResponse> 获取结果
     */
    public static ResponseResult<IIDResponse> getIID(String type) {
        // Any failure returns early with only a message set, so callers must check the data for
        // null before using it.
        ResponseResult<IIDResponse> responseResult = new ResponseResult<>();
        // A TreeMap keeps its keys sorted, so iteration order is fixed with "master" before
        // "slave".
        Map<String, IIDKeyPair> keyPairsMap = new TreeMap<>();
        // 主公钥对
        IIDKeyPair masterKeyPair = null;
        try {
            masterKeyPair = IIDCreateUtil.getKeyPair(type);

        } catch (Exception e) {
            responseResult.setMessage("获取公私钥对有误");
            return responseResult;

        }

        keyPairsMap.put("master", masterKeyPair);

        // 备公钥对
        IIDKeyPair slaveKeyPair = null;

        try {
            slaveKeyPair = IIDCreateUtil.getKeyPair(type);

        } catch (Exception e) {

            responseResult.setMessage("获取公私钥对有误");

            return responseResult;
        }

        keyPairsMap.put("slave", slaveKeyPair);

        // 构建 IID
        IIDResponse iidResponse = new IIDResponse();
        String iid = null;

        try {
            // The identifier is computed from the map, so both pairs must already be in it when
            // this runs.
            iid = IIDCreateUtil.getIIDStr(keyPairsMap);

        } catch (Exception e) {
            responseResult.setMessage("获取IID有误");

            return responseResult;
        }

        iidResponse.setIid(iid);
        iidResponse.setKeyPairsMap(keyPairsMap);
        // Unlike the steps above, an exception thrown here is not caught and reaches the caller.
        iidResponse.setDidDocument(IIDCreateUtil.getDIDDoc(keyPairsMap, iid));

        responseResult.setMessage("获取IID成功");
        responseResult.setData(iidResponse);

        return responseResult;
    }

    /**
     * 签名
     *
     * @param privateKey String 私钥
     * @param msg         String 待签名的信息
     * @param type        String 签名算法，RSA 或者 secp256k1
     * @return ResponseResult<SignEntity> 签名结果
     */
    public static ResponseResult<SignEntity> sign(String privateKey, String msg, String type) {
        // On failure the data stays unset, the message reads "签名失败", and the stack trace goes to
        // standard error.
        ResponseResult<SignEntity> responseResult = new ResponseResult<>();
        try {
            SignEntity signEntity = IIDCreateUtil.getSignature(privateKey, msg, type);
            responseResult.setData(signEntity);
            responseResult.setMessage("签名成功");
            return responseResult;

        } catch (Exception e) {
            e.printStackTrace();
            responseResult.setMessage("签名失败");
            return responseResult;
        }

    }

    /**
     * 验证签名
     *
     * @param msg       String 待验证的消息
     * @param sig       String 签名结果
     * @param publicKey String 公钥
     * @param type      String 签名算法
     * @return boolean 签名校验结果
     */

    public static boolean verifySignature(String msg, String sig, String publicKey, String type) {
        try {
            // Any exception yields false, so a call that failed cannot be told apart from a
            // signature that does not match.
            return IIDCreateUtil.verifySignature(msg, sig, publicKey, type);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 校验IID
     *
     * @param iid String 待校验的IID
     * @return boolean 验证结果 true，验证成功；false，失败。
     * @throws Exception
     */
    public static boolean validateIID(String iid) throws Exception {
        // Unlike the other wrappers, exceptions from the check propagate to the caller.
        return IIDCreateUtil.validate(iid);
    }

    /**
     * 校验IID以及DIDDocument文档
     *
     * @param iid         String
     * @param didDocument String
     * @return boolean
     * @throws Exception
     */
    public static boolean validateIID(String iid, String didDocument) throws Exception {
        // Both checks run before they are combined, so the document check still executes when the
        // identifier is already invalid.
        boolean isIIDForm = IIDCreateUtil.validate(iid);
        boolean isDocValid = IIDCreateUtil.validateSensitiveWord(didDocument);
        return isIIDForm && isDocValid;
    }

    /**
     * 加密
     *
     * @param pub  String 公钥
     * @param msg  String 数据
     * @return 加密后的密文
     */
    public static String encrypt(String pub, String msg) {
        try {
            // Any exception gives an empty string instead of ciphertext.
            return IIDCreateUtil.encrypt(pub, msg);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 解密
     *
     * @param pri        String 私钥
     * @param encodedMsg String 密文
     * @return String 解密后数据
     */
    public static String decrypt(String pri, String encodedMsg) {
        try {
            // Any exception gives an empty string instead of plaintext.
            return IIDCreateUtil.decrypt(pri, encodedMsg);
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * 给DID文档签名
     *
     * @param privateKey 签名私钥
     * @param didDocument did文档
     * @return 签名
     */
    public static ResponseResult<SignEntity> signDoc(String privateKey, DIDDocument didDocument) {
        ResponseResult<SignEntity> responseResult = new ResponseResult<>();
        try {
            // Same pattern as sign: a failure leaves the data unset and sets the message
            // "doc签名失败".
            SignEntity signEntity = IIDCreateUtil.signDoc(privateKey, didDocument);
            responseResult.setData(signEntity);
            responseResult.setMessage("doc签名成功");
            return responseResult;

        } catch (Exception e) {
            e.printStackTrace();
            responseResult.setMessage("doc签名失败");
            return responseResult;
        }
    }

    /**
     * 给DID文档验签
     *
     * @param publicKey 对应签名私钥的公钥
     * @param didDocument did文档
     * @return 签名验证结果
     */
    public static boolean verifyDocSign(String publicKey, DIDDocument didDocument) {
        try {
            return IIDCreateUtil.verifyDocSign(publicKey, didDocument);

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }

    /**
     * 给json对象签名, 签名算法固定为 ecc-secp256k1
     *
     * @param pri 签名私钥
     * @param toSign 要签名的json对象
     * @return 签名
     */
    public static String signJson(String pri, Object toSign) {
        try {
            // The object is canonicalised first, and the algorithm always comes from the enum, so
            // RSA cannot be chosen here. Only the signature string is returned, and any exception
            // gives an empty string.
            SignEntity signature = IIDCreateUtil.getSignature(pri, genSignJsonText(toSign), KeyType.SECP256K1.getKeyType());
            return signature.getSig();
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * 给json对象验签, 签名算法固定为 ecc-secp256k1
     *
     * @param pub 对应签名私钥的公钥
     * @param sig json签名
     * @param toVerify json对象
     */
    public static boolean verifySignedJson(String pub, String sig ,Object toVerify) {
        try {
            // This must rebuild the exact canonical text that was signed, so toVerify has to
            // serialise identically, with the same @SignExclude fields, as the signed object.
            return IIDCreateUtil.verifySignature(genSignJsonText(toVerify) , sig , pub, KeyType.SECP256K1.getKeyType());
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * One mapper instance is shared by genSignJsonText and convertNode across all calls.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    static {
        // Sorting map keys on output makes the text deterministic, because convertNode turns every
        // JSON object into a map before writing it.
        OBJECT_MAPPER.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
    }

    public static String genSignJsonText(Object toSign) {
        try {
            // The object is serialised and then read back as a tree so that fields can be removed
            // by name. The cast requires toSign to serialise to a JSON object, so a null, an array
            // or a scalar throws and ends in an empty string.
            String json = OBJECT_MAPPER.writeValueAsString(toSign);
            ObjectNode objectNode = (ObjectNode) OBJECT_MAPPER.readTree(json);
            // Spring's lookup also finds the annotation on superclasses and interfaces, not only
            // on the runtime class itself.
            SignExclude signExclude = AnnotationUtils.findAnnotation(toSign.getClass(), SignExclude.class);

            if (signExclude != null && signExclude.value() != null) {
                for (String removePath : signExclude.value()) {
                    // Only direct children of the root are removed, so a nested field with the
                    // same name stays in the signed text. Example: with value {"b"}, {"a":1,"b":2}
                    // becomes {"a":1}.
                    objectNode.remove(removePath);
                }
            }

            return convertNode(objectNode);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * 递归将JsonNode中的所有对象的属性按照键排序后输出为字符串
     * @param node
     * @throws JsonProcessingException
     */
    private static String convertNode(JsonNode node) throws JsonProcessingException {
        // Converting to plain Java maps and lists lets ORDER_MAP_ENTRIES_BY_KEYS sort keys at
        // every depth, since that feature applies to Map entries. Example:
        // {"b":1,"a":{"d":2,"c":3}} is written as {"a":{"c":3,"d":2},"b":1}.
        Object obj = OBJECT_MAPPER.treeToValue(node, Object.class);
        return OBJECT_MAPPER.writeValueAsString(obj);
    }
}
