package com.zenrorio.phoenix.ui.screen.profile.films

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenrorio.tricoloronline.mobile.R

import valvovia.BackCallback
import valvovia.BackPressHandler
import valvovia.BackPressHandlerProducer
import valvovia.BackPressReference
import valvovia.EdgeToEdge
import valvovia.FilmsListAdapter
import valvovia.FmtMyFilmsBinder
import valvovia.FragmentCallbacks
import valvovia.FragmentUtils
import valvovia.ItemClickReference
import valvovia.LazyFactory2
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.MyFilmsAction
import valvovia.MyFilmsBinding
import valvovia.MyFilmsOwnerProducer
import valvovia.MyFilmsViewModelInitializer
import valvovia.PropertyInfo
import valvovia.PropertyInfoImpl
import valvovia.ScreenStateViewModel
import valvovia.ScreenType3
import valvovia.SynchronizedLazyValue
import valvovia.ViewBindingDelegate
import valvovia.ViewBindingUtils
import valvovia.ViewUtils

class MyFilmsFragment : Fragment(R.layout.fmt_my_films) {
    companion object {
        @JvmField
        val properties: Array<PropertyInfo> = arrayOf(
            PropertyInfoImpl(
                MyFilmsFragment::class.java,
                "viewBinding",
                "getViewBinding()Lcom/zenrorio/tricoloronline/mobile/databinding/FmtMyFilmsBinding;",
                0
            )
        )
    }

    /**
     * Created on first access and shared by the back-arrow click below.
     */
    val backPressHandlerLazy: SynchronizedLazyValue = LazyFactory2.synchronizedLazy(BackPressHandlerProducer(this, 2))
    val viewModelLazy: LazyValue
    val viewBindingDelegate: ViewBindingDelegate
    val adapter: FilmsListAdapter
    val screen: ScreenType3
    val backHandler: BackCallback

    init {
        val ownerProducer = MyFilmsOwnerProducer(this, 6)
        viewModelLazy = LazyFactory2.lazy(LazyMode.NONE, MyFilmsViewModelInitializer(8, this, ownerProducer))
        viewBindingDelegate = ViewBindingUtils.viewBinding(this, FmtMyFilmsBinder.INSTANCE)
        // The adapter is created once per fragment and is reused each time the view is recreated.
        adapter = FilmsListAdapter(
            ItemClickReference(
                1,
                this,
                MyFilmsFragment::class.java,
                "onItemClick",
                "onItemClick(Lcom/zenrorio/phoenix/ui/screen/profile/films/MyFilmsAdapter\$ButtonType;)V",
                0,
                0
            )
        )
        // Always UserScreen. It is passed to ensureScreen on every view creation.
        screen = ScreenType3.UserScreen
        backHandler = FragmentUtils.createBackHandler(this, MyFilmsAction(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EdgeToEdge.applyFragmentInsets(this, false)
        (viewModelLazy.value as ScreenStateViewModel).ensureScreen(screen)
        FragmentCallbacks.register(this, MyFilmsAction(this, 1))

        // The back arrow calls the same BackPressHandler.onBackPressed through
        // backPressHandlerLazy.
        ViewUtils.setNavigationClick(
            getViewBinding().barBack,
            BackPressReference(
                0,
                backPressHandlerLazy.value as BackPressHandler,
                BackPressHandler::class.java,
                "onBackPressed",
                "onBackPressed()V",
                0,
                27
            )
        )

        getViewBinding().recyclerView.adapter = adapter
    }

    fun getViewBinding(): MyFilmsBinding {
        val property = properties[0]
        val value = viewBindingDelegate.getValue(this, property)
        return value as MyFilmsBinding
    }

    /**
     * Detaches the adapter so the destroyed view's RecyclerView is not kept alive by the adapter,
     * which outlives it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getViewBinding().recyclerView.adapter = null
    }
}
