/*
 * Wraps a one-argument function as a LiveData Observer, and what picks the function type to cast
 * to before calling it with each emitted value. Codes 1, 3, 4 and any unlisted code use
 * CallbackDispatcher; 0 expects ExploreClickAction, 2 SleepSettingsLambda and 5
 * CoursePlayClickHandler. It also implements FunctionAdapter, so two wrappers around the same
 * function compare equal and hash alike wherever observers are matched by equals.
 */
package app.livedata

import androidx.lifecycle.Observer
import app.activity.support.SleepSettingsLambda
import app.adapter.ExploreClickAction
import app.course.listeners.CoursePlayClickHandler
import app.ui2.CallbackDispatcher
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData的监听回调
 */
class FunctionObserver (val function: Function1<*, *>,val what:Int):Observer<Any>,FunctionAdapter {

    /**
     * Fixes what at 1, so a CallbackDispatcher passed alone is called through the
     * CallbackDispatcher branch.
     */
    constructor(function: CallbackDispatcher) : this(function, 1)

    /**
     * Each branch casts without checking, so a function that is not of the type its code expects
     * throws ClassCastException on the first emission. The value is passed on unchanged. Example:
     * what = 2 holding a SleepSettingsLambda calls it with the emitted value.
     */
    override fun onChanged(value: Any) {
        when(what){
            0->{
                function as ExploreClickAction
                function(value)
            }
            1->{
                function as CallbackDispatcher
                function(value)
            }
            2->{
                function as SleepSettingsLambda
                function(value)
            }
            3->{
                function as CallbackDispatcher
                function(value)
            }
            4->{
                function as CallbackDispatcher
                function(value)
            }
            5->{
                function as CoursePlayClickHandler
                function(value)
            }
            else->{
                function as CallbackDispatcher
                function(value)
            }
        }
    }
    /**
     * Returns the wrapped function itself after the same cast as onChanged, so a mismatched type
     * fails here too; another wrapper's equals reads this property.
     */
    override val functionDelegate:Function<*>
        get() = when(what){
            0->{
                function as ExploreClickAction
            }
            1->{
                function as CallbackDispatcher
            }
            2->{
                function as SleepSettingsLambda
            }
            3->{
                function as CallbackDispatcher
            }
            4->{
                function as CallbackDispatcher
            }
            5->{
                function as CoursePlayClickHandler
            }

            else->{
                function as CallbackDispatcher
            }
        }

    /**
     * Every branch runs the same test: other must be both an Observer and a FunctionAdapter whose
     * delegate equals this function. what is not compared, so wrappers with different codes around
     * one function are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when(what){
            0->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
            1->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
            2->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
            3->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
            4->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
            5->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
            else->{
                (other is Observer<*> && other is FunctionAdapter
                        && function.equals(other.functionDelegate))
            }
        }
    }


    /**
     * Every branch gives the function's own hash, which matches equals in also ignoring what.
     */
    override fun hashCode(): Int {
        return when(what){
            0->{
                function.hashCode()
            }
            1->{
                function.hashCode()
            }
            2->{
                function.hashCode()
            }
            3->{
                function.hashCode()
            }
            4->{
                function.hashCode()
            }
            5->{
                function.hashCode()
            }
            else->{
                function.hashCode()
            }
        }
    }
}
