/*
 * Decodes image bytes with ImageIO, scales the image down so it fits the size limit, draws it onto
 * an opaque RGB canvas and writes it as JPEG at a fixed quality. runCatching turns any exception
 * into an empty array, so callers must check for size zero.
 */
package com.belmefen.shared.core

import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam

private const val MAX_UPLOAD_DIMENSION = 1600
private const val UPLOAD_JPEG_QUALITY = 0.8f

/**
 * Re-encodes an image as a JPEG no larger than [MAX_UPLOAD_DIMENSION] on its longer side.
 * Returns an empty array when the bytes cannot be read as an image or written.
 */
fun compressImageForUpload(bytes: ByteArray): ByteArray = runCatching {
    // ImageIO.read gives null when no reader accepts the bytes; this return exits the whole
    // function.
    val source = ImageIO.read(ByteArrayInputStream(bytes)) ?: return ByteArray(0)
    // 4000x3000 gives scale 0.4 and 1600x1200, while 800x600 keeps scale 1 and is never enlarged.
    val scale = minOf(1.0, MAX_UPLOAD_DIMENSION.toDouble() / maxOf(source.width, source.height))
    // The floor of 1 matters for extreme shapes: 10000x2 scales its height to 0.32, which
    // truncates to 0.
    val width = maxOf(1, (source.width * scale).toInt())
    val height = maxOf(1, (source.height * scale).toInt())
    // JPEG has no alpha: transparent areas are drawn onto white.
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        drawImage(source, 0, 0, width, height, Color.WHITE, null)
        dispose()
    }
    // next() throws when there is no JPEG writer, and runCatching catches that.
    val writer = ImageIO.getImageWritersByFormatName("jpeg").next()
    val out = ByteArrayOutputStream()
    ImageIO.createImageOutputStream(out).use { stream ->
        writer.output = stream
        val param = writer.defaultWriteParam.apply {
            compressionMode = ImageWriteParam.MODE_EXPLICIT
            compressionQuality = UPLOAD_JPEG_QUALITY
        }
        writer.write(null, IIOImage(image, null, null), param)
        writer.dispose()
    }
    // Read only after use has closed the image stream, which flushes the encoded bytes into out.
    out.toByteArray()
}.getOrDefault(ByteArray(0))
