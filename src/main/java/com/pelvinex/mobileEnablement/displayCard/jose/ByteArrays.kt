package com.pelvinex.mobileEnablement.displayCard.jose

/**
 * 字节数组工具类
 * 提供字节数组的常用操作方法
 */
object ByteArrays {
    
    /**
     * 左填充字节数组到指定长度
     * @param data 原始字节数组
     * @param length 目标长度
     * @param paddingByte 填充值
     * @return 填充后的字节数组
     */
    fun padLeft(data: ByteArray, length: Int, paddingByte: Byte): ByteArray {
        if (length <= data.size) {
            return data
        }
        
        val i = length - data.size
        val output = ByteArray(length)
        
        for (offset in 0..<i) {
            output[offset] = paddingByte
        }
        for (offset in data.indices) {
            output[i + offset] = data[offset]
        }
        return output
    }
}
