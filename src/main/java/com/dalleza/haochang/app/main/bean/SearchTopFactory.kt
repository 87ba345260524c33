/*
 * Pairs a nullable factory id with a nullable company name; neither has a default value.
 */
package com.dalleza.haochang.app.main.bean

data class SearchTopFactory(val factory_id: Int?,val company_name: String?)
