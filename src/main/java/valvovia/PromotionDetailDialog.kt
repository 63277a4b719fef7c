package valvovia

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.zenrorio.tricoloronline.mobile.R

class PromotionDetailDialog : BaseDialogFragment(), ViewTreeObserver.OnGlobalLayoutListener {
    val viewBinding: DlgPromotionDetailBinding by BindingDelegates.forFragment(this, DlgPromotionDetailBinding::bind)

    /**
     * The listener is removed here and added in onResume, so these two calls must stay paired.
     */
    override fun onPause() {
        called = true
        viewBinding.content.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

    override fun onResume() {
        called = true
        viewBinding.content.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    /**
     * The height limit is recomputed on every layout pass, with its percentage read from
     * resources. It is skipped when the fragment has no context.
     */
    override fun onGlobalLayout() {
        val context = getContext()
        if (context != null) StringUtils3.limitHeight(
            this,
            viewBinding.content,
            viewBinding.descriptionText,
            context.getResources().getInteger(R.integer.dlg_tricolor_id_max_height_percent)
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        var promotion: HomePagePromotion? = null
        // Without this argument the image and description are left unset, but the click and layout
        // setup below still run.
        promotion = BillingErrorMapper.readParcelable(requireArguments(), HomePagePromotion::class.java, "promotion-voditem") as HomePagePromotion?
        if (promotion != null) {
            val binding = viewBinding
            // 8 is View.GONE. The image loader runs only when anotherImageUrl is non-empty.
            val image = binding.image;  image.setVisibility(8);
      if (promotion.anotherImageUrl.length > 0) {
        val url = promotion.anotherImageUrl
        val loader = ImageLoaderProvider.get(image.getContext())
        val request = ImageLoadSpec(image.getContext())
        request.data = url
        ImageTargets.into(request, image)
        ChannelUtils.setDefaultHandlers(request, R.drawable.v_placeholder_horizontal)
        request.listener = BindingImageListener(13, binding, binding)
        loader.enqueue(request.build())
      }
      binding.descriptionText.setText(promotion.description)
    }
    val dialog: Dialog? = this.currentDialog
    // A touch outside the dialog closes it.
    if (dialog != null) dialog.setCanceledOnTouchOutside(true)
    viewBinding.clickableView.setOnClickListener(DialogClickListener(this, 25))

    StringUtils3.setupLayout(this, viewBinding.content, viewBinding.image);
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setStyle(
      1,
      R.style.DetailDialogTheme_Dark
    )
  }

  override fun onCreateView(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?
  ): View {
    return layoutInflater.inflate(R.layout.dlg_promotion_detail, viewGroup, false)
  }

  companion object
}
