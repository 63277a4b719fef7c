package valvovia

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenrorio.phoenix.core.model.api.esb.FaqBlock
import com.zenrorio.phoenix.core.model.api.esb.FaqCategory
import com.zenrorio.tricoloronline.mobile.R

/** From the FAQ categories to the questions of [category] (nav graph profile). */
data class OpenFaqCategory(val category: FaqCategory) : NavDirections {
    override val actionId: Int get() = R.id.openFaqCategory
    override val arguments: Bundle get() = Bundle().apply { putParcelable("listQuestions", category) }
}

/** From the questions to the answer of [question] (nav graph profile). */
data class OpenFaqQuestion(val question: FaqBlock) : NavDirections {
    override val actionId: Int get() = R.id.openFaqQuestion
    override val arguments: Bundle get() = Bundle().apply { putParcelable("question", question) }
}
