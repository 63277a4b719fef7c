package wf

/**
 * Which feeds the main screen asks for: the section of its feeds ([mainCategories], "main") and
 * the recommendations list shown first ([recommendationsCategory]; empty takes the server's first).
 */
class CategoriesProvider(val mainCategories: String, val recommendationsCategory: String)
