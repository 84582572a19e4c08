/*
 * Declares IViewNavigator as an empty interface with no members.
 */
package interfaces

interface IViewNavigator
