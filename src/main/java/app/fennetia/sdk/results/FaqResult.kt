package app.fennetia.sdk.results

import w4.JsonKey

/**
 * FAQ response; entries come from the "qa_list" key.
 */
data class FaqResult (
    val status: String,

    @JsonKey("qa_list")
    val faqItems: List<FaqItem>
)
