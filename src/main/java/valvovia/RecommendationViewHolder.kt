package valvovia

import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.databinding.ItemRecommendationBinding

/** A page of the recommendation carousel ([RecommendationAdapter]): the card's image. */
class RecommendationViewHolder(@JvmField val binding: ItemRecommendationBinding) : RecyclerView.ViewHolder(binding.root)
