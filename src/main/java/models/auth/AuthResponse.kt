package models.auth

/**
 * Holds the auth token returned by authentication; the id is accepted but not kept.
 */
class AuthResponse (val authToken: String, id: String)
