/*
 * Ties an id and optional name to graph data that stays nullable and reassignable.
 */
package models

data class GroupParameter (

    val id: Int,
    val parameterName: String?,
    var graphData: GraphData?
    ){

}
