package com.zenrorio.phoenix.ui.screen.profile.support

/** The support screen's buttons, in the order SupportButtonClickHandler takes them: write, call, the FAQ, about the app. */
enum class SupportButtonAction { Email, Phone, Faq, About }
