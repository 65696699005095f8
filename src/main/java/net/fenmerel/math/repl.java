/*
 * Gives a Java class whose equals, toString, hashCode, clone and static main forward to Clojure
 * functions in private Vars of namespace net.fenmerel.math.repl, each named after its method with
 * a leading dash. Class initialization interns the Vars and then loads the namespace source. An
 * unbound or nil Var falls back to Object behaviour, except main, which throws.
 */
package net.fenmerel.math;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Functions defined in the Clojure source file net/fenmerel/math/repl.clj.
 *
 */

public class repl {

	public boolean equals(Object other) {
		final Var v = equalsVar;
		final Object fn = v.isBound() ? v.get() : null;
		if(fn != null)
			return ((Boolean) ((IFn)fn).invoke(this, other)).booleanValue();
		else
			return super.equals(other);
	}

	public String toString() {
		final Var v = toStringVar;
		final Object fn = v.isBound() ? v.get() : null;
		if(fn != null)
			return (String) ((IFn)fn).invoke(this );
		else
			return super.toString();
	}

	public int hashCode() {
		final Var v = hashCodeVar;
		final Object fn = v.isBound() ? v.get() : null;
		if(fn != null)
			return ((Number) ((IFn)fn).invoke(this)).intValue();
		else
			return super.hashCode();
	}

	public Object clone() {
		try {
			final Var v = cloneVar;
			final Object fn = v.isBound() ? v.get() : null;
			if(fn != null)
				return ((IFn)fn).invoke(this);
			else
				return super.clone();
		} catch (Throwable t) {
			// Checked exceptions pass through unwrapped, since rethrow never returns.
			throw rethrow(t);
		}
	}

	static public void main( String[] args ) {
		final Var v = mainVar;
		final Object fn = v.isBound() ? v.get() : null;
		if(fn != null)
			((IFn)fn).applyTo(RT.seq(args));
		else
			throw new UnsupportedOperationException("net.fenmerel.math.repl/-main not defined");
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private final static Var mainVar = 
		Var.internPrivate("net.fenmerel.math.repl","-main");
	private final static Var equalsVar = 
		Var.internPrivate("net.fenmerel.math.repl","-equals");
	private final static Var toStringVar = 
		Var.internPrivate("net.fenmerel.math.repl","-toString");
	private final static Var hashCodeVar = 
		Var.internPrivate("net.fenmerel.math.repl","-hashCode");
	private final static Var cloneVar = 
		Var.internPrivate("net.fenmerel.math.repl","-clone");

	static {
		IFn load = RT.var("clojure.core", "load");
		// Static initializers run in textual order, so the Vars above exist before the namespace
		// loads.
		load.invoke("/net/fenmerel/math/repl");
	}
}
