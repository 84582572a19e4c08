/*
 * Abstracts GET, POST and PUT calls that return nothing and report either a String response or an
 * Error through IResponseCallback; GET takes a params map, POST and PUT a body.
 */
package interfaces.network.android

interface INetworkProvider {

    interface IResponseCallback {
        fun onSuccess(response: String)
        fun onFailure(error: Error)
    }

    fun getRequest(
        url: String,
        headers: Map<String, String>,
        params: Map<String, String>,
        callback: IResponseCallback
    )

    fun postRequest(
        url: String,
        body: String,
        headers: Map<String, String>,
        callback: IResponseCallback
    )

    fun putRequest(
        url: String,
        body: String,
        headers: Map<String, String>,
        callback: IResponseCallback
    )
}
