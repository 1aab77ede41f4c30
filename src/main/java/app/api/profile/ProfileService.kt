package app.api.profile

/** Created by NetworkModule; the app calls no endpoint of it. */
interface ProfileService
