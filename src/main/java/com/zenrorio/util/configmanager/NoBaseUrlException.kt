/*
 * Signals that no base URL exists for a URL template, optionally naming the Retrofit API interface
 * class being created.
 */
package com.zenrorio.util.configmanager

import urltemplate.UrlTemplate
import kotlin.reflect.KClass

public class NoBaseUrlException : Exception {

    public constructor(urlTemplate: UrlTemplate) : super("No base URL for $urlTemplate")

    public constructor(urlTemplate: UrlTemplate, apiClass: KClass<*>) : super(
        "No base URL for $urlTemplate when creating Retrofit API interface $apiClass",
    )
}
