/*
 * Holds one news sticker's optional text, null when not supplied.
 */
package app.fennetia.sdk.results

data class NewsStickerItem(
    val text: String? = null,
)
