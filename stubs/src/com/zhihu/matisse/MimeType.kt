// Stand-in for Matisse's MimeType (com.zhihu.matisse): the kinds of media the picker may offer.
package com.zhihu.matisse

enum class MimeType(val prefix: String) {
    IMAGE("image/"), VIDEO("video/");

    fun matches(mimeType: String?): Boolean = mimeType?.startsWith(prefix) == true

    companion object {
        @JvmStatic
        fun ofAll(): Set<MimeType> = setOf(IMAGE, VIDEO)

        @JvmStatic
        fun ofImage(): Set<MimeType> = setOf(IMAGE)

        @JvmStatic
        fun ofVideo(): Set<MimeType> = setOf(VIDEO)
    }
}
