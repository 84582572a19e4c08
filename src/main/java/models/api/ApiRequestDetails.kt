package models.api

/**
 * represents the network details of the request to be sent
 * @property baseUrl the url required for connecting to the server
 * @property version the version of the api
 * @property token the auth token
 * @property language the language of the user
 */
open class ApiRequestDetails (val baseUrl: String, val version: String, var token: String, val language: String)
