/*
 * Concatenates byte chunks into one array, putting a headerSize-byte header before each chunk
 * whose first four bytes hold the chunk length as a big-endian int. For example, headerSize 4 with
 * chunks of 3 and 5 bytes gives 16 bytes. toByteArray returns the buffer's backing array itself.
 */
package com.pelvinex.mobileEnablement.dms.security

import java.nio.ByteBuffer

class MessageFramer(headerSize: Int, vararg chunks: ByteArray) {
    private val buffer: ByteBuffer

    init {
        var totalSize = 0
        for (i in chunks.indices) {
            totalSize += headerSize + chunks[i].size
        }
        val header = ByteBuffer.allocate(headerSize)
        buffer = ByteBuffer.allocate(totalSize)
        for (chunk in chunks) {
            header.clear()
            // The absolute putInt does not move the header's position, and clear resets it so that
            // put copies all headerSize bytes. A headerSize below 4 makes putInt throw.
            header.putInt(0, chunk.size)
            buffer.put(header)
            buffer.put(chunk)
        }
    }

    fun toByteArray(): ByteArray {
        return buffer.array()
    }
}
