/*
 * Dialog fragment showing a promotion's optional image and its description, read from the
 * parcelable argument that show stores. While resumed, it listens to global layouts of the content
 * view and passes ViewFinder.limitHeight a height percentage from resources. A tap outside the
 * dialog or on clickableView dismisses it.
 */
package valvovia

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgPromotionDetailBinding

class PromotionDetailDialog : BaseDialogFragment(), ViewTreeObserver.OnGlobalLayoutListener {
    val viewBinding: DlgPromotionDetailBinding by viewBinding(DlgPromotionDetailBinding::bind)

    /**
     * Removal mirrors the registration in onResume, so the listener is attached only while the
     * dialog is resumed.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.content.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.content.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    /**
     * Runs on every layout pass and is skipped when the fragment has no context.
     */
    override fun onGlobalLayout() {
        val context = getContext()
        if (context != null) ViewFinder.limitHeight(
            this,
            viewBinding.content,
            viewBinding.descriptionText,
            context.getResources().getInteger(R.integer.dlg_tricolor_id_max_height_percent)
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        var promotion: HomePagePromotion? = null
        // Null when the argument is missing, and then the image and text keep their inflated
        // state.
        promotion = BundleCompat.getParcelable(requireArguments(), ARG_PROMOTION, HomePagePromotion::class.java)
        if (promotion != null) {
            val binding = viewBinding
            // Hidden unless the promotion has a non-empty alternate image URL.
            val image = binding.image;  image.setVisibility(View.GONE);
      if (promotion.anotherImageUrl.length > 0) {
        val url = promotion.anotherImageUrl
        // The image shows once its loading starts, over the placeholder.
        image.setVisibility(View.VISIBLE)
        Glide.with(image).load(url).placeholder(R.drawable.v_placeholder_horizontal).into(image)
      }
      binding.descriptionText.setText(promotion.description)
    }
    val dialog: Dialog? = this.dialog
    // The dialog can be null, so it is checked before cancel-on-outside-touch is enabled.
    if (dialog != null) dialog.setCanceledOnTouchOutside(true)
    viewBinding.clickableView.setOnClickListener { dismiss() }

    ViewFinder.setup(this, viewBinding.content, viewBinding.image);
  }

  /**
   * The style is set before the dialog is created so that the no-title dark theme applies to it.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setStyle(
      STYLE_NO_TITLE,
      R.style.DetailDialogTheme_Dark
    )
  }

  override fun onCreateView(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    bundle: Bundle?
  ): View {
    return layoutInflater.inflate(R.layout.dlg_promotion_detail, viewGroup, false)
  }

  companion object {
    const val ARG_PROMOTION = "promotion-voditem"

    /** Shows the details of [promotion] over the screen of [fragmentManager]. */
    fun show(fragmentManager: FragmentManager, promotion: HomePagePromotion) {
      // The argument key matches the one read in onViewCreated, and the class's simple name is the
      // fragment tag.
      PromotionDetailDialog().apply { arguments = Bundle().apply { putParcelable(ARG_PROMOTION, promotion) } }
        .show(fragmentManager, PromotionDetailDialog::class.java.simpleName)
    }
  }
}
