/*
 * Plain data holder pairing an id with one question and its answer.
 */
package app.fennetia.sdk.results

data class FaqItem (
    val id: Int,
    val answer: String,
    val question: String
)
