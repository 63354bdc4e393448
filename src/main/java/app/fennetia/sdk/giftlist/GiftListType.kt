/*
 * Names the two kinds of record a gift list can show: the user's wins or the user's entries.
 */
package app.fennetia.sdk.giftlist

/**
 * Which of the user's own records a GiftListView shows.
 */
enum class GiftListType {
    WINS,
    ENTRIES
}
