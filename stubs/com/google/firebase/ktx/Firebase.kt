// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig and its ktx members), because
// the served client fetches only from its own servers, which cannot be reached or pointed here: it
// answers from the local file assets/remote_config.json (key -> value; a JSON object or array value is
// answered as its JSON text), and fetchAndActivate completes with success once that file is read.
package com.google.firebase.ktx

/** Entry point of the Firebase ktx extensions (see com.google.firebase.remoteconfig.ktx). */
object Firebase
