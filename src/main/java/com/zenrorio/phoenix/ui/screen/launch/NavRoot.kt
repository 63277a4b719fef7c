package com.zenrorio.phoenix.ui.screen.launch

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import valvovia.MainRoute
import valvovia.SplashRoute

/**
 * The launcher's navigation: the splash runs the start sequence, then MainRoute hands over to the
 * main screen (MainActivity) and closes the launcher; an onboarding to show opens OnBoardingActivity instead.
 */
@Composable
fun NavRoot() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = SplashRoute.INSTANCE) {
        composable<SplashRoute> {
            val context = LocalContext.current
            SplashScreen(onReady = { onboarding ->
                if (onboarding != null) {
                    // the onboarding hands over to the main screen itself
                    context.startActivity(Intent(context, OnBoardingActivity::class.java))
                    (context as? Activity)?.finish()
                } else navController.navigate(MainRoute.INSTANCE) {
                    popUpTo<SplashRoute> { inclusive = true }
                }
            })
        }
        composable<MainRoute> {
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                context.startActivity(Intent(context, MainActivity::class.java))
                (context as? Activity)?.finish()
            }
        }
    }
}
