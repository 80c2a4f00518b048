/*
 * Generic reply pairing a message with a payload of type T. The tests judge success only by
 * comparing the message text, and on each failure they expect data to be null, so callers should
 * check the message before using getData.
 */
package com.caldanor.did.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 *
 * 接口返回结果
 *
 */
@ApiModel(value = "ResponseResult", description = "ResponseResult")
public class ResponseResult<T> {

    /**
     * 结果信息
     */
    @ApiModelProperty(value = "结果信息")
    String message;

    /**
     * 结果数据，失败时为空
     */
    @ApiModelProperty(value = "结果数据")
    T data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
