/*
 * Closed set of model load states; only ERROR carries optional details.
 */
package models

sealed class STATE {

    class UNINITIALIZED : STATE()
    class DATA_PRESENT : STATE()
    class LOADING : STATE()
    class NO_DATA : STATE()
    class ERROR(val errorDetails: Error? = null) : STATE()
}
