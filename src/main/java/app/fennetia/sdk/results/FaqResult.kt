/*
 * Status plus FAQ items, which Gson reads from the qa_list key.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class FaqResult (
    val status: String,

    @SerializedName("qa_list")
    val faqItems: List<FaqItem>
)
