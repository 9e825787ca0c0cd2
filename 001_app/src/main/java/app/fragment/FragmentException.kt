/*
 * Base runtime exception that carries the Fragment it concerns along with its message.
 */
package app.fragment

import androidx.fragment.app.Fragment

abstract class FragmentException(val fragment: Fragment, message: String?): RuntimeException(message) {

}
