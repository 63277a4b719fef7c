package com.zenrorio.phoenix.ui.screen.person

import com.zenrorio.phoenix.core.model.ui.model.entity_feeds.PersonsFeedModel

/**
 * What the person page shows: the person (header card, toolbar title), one row of works for each
 * of their roles ([allTabsData]), and whether the app bar is expanded.
 */
data class PersonDetailsUiState(
    val person: Person,
    val allTabsData: List<PersonsFeedModel>,
    val appbarExpanded: Boolean = true,
) {
    data class Person(
        val id: String,
        val firstName: String,
        val birthDate: String?,
        val description: String?,
        val posterUrl: String?,
        val posts: List<String>,
    )
}
