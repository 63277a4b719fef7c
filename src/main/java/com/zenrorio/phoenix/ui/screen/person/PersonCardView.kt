/*
 * Inflates the person header layout into a vertical LinearLayout and fills it from a
 * PersonDetailsUiState.Person in setData. The birth date and biography are hidden when empty, and
 * Glide loads the portrait.
 */
package com.zenrorio.phoenix.ui.screen.person

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.zenrorio.tricoloronline.mobile.R

/** The person page's header card: portrait, name, roles, birth date and biography. */
class PersonCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_person_card, this)
    }

    fun setData(person: PersonDetailsUiState.Person) {
        findViewById<TextView>(R.id.personName).text = person.firstName
        // Posts are joined with joinToString's default separator; for example, two posts show as
        // "A, B".
        findViewById<TextView>(R.id.personPosts).text = person.posts.joinToString()
        findViewById<TextView>(R.id.personBirthDate).apply {
            text = person.birthDate
            isVisible = !person.birthDate.isNullOrEmpty()
        }
        findViewById<TextView>(R.id.personDescription).apply {
            text = person.description
            isVisible = !person.description.isNullOrEmpty()
        }
        val portrait = findViewById<ImageView>(R.id.personPortrait)
        Glide.with(portrait).load(person.posterUrl).into(portrait)
    }
}
