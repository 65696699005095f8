/*
 * Checks repl from Java: main reads forms from rebound input and prints each result after a
 * prompt, and instances keep Object's equals, toString and clone until the namespace binds a
 * matching var.
 */
package net.fenmerel.math;

import static org.junit.Assert.*;

import clojure.lang.AFn;
import clojure.lang.LineNumberingPushbackReader;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class replTest {

	@Test
	public void mainEvaluatesInputUntilItEnds() {
		final StringWriter out = new StringWriter(), err = new StringWriter();
		// Binds input and both outputs for this thread only, so main reads these four lines and
		// writes to the two writers.
		Var.pushThreadBindings(RT.mapUniqueKeys(
			RT.IN, new LineNumberingPushbackReader(new StringReader("(+ 1 2)\n(sqrt 16)\nfoo\n(* 2 PI)\n")),
			RT.OUT, out, RT.ERR, err));
		try {
			repl.main(new String[0]);
		} finally {
			Var.popThreadBindings();
		}
		// The unresolved foo prints nothing here, so two prompts run together, and the last prompt
		// comes before end of input stops the loop.
		assertEquals("net.fenmerel.math.repl=> 3\nnet.fenmerel.math.repl=> 4.0\nnet.fenmerel.math.repl=> "
			+ "net.fenmerel.math.repl=> 6.283185307179586\nnet.fenmerel.math.repl=> ", out.toString());
		assertTrue(err.toString(), err.toString().contains("Unable to resolve symbol: foo"));
	}

	@Test
	public void objectMethodsFallBackUntilTheNamespaceDefinesThem() {
		final repl r = new repl();
		assertTrue(r.equals(r));
		assertFalse(r.equals(new repl()));
		assertTrue(r.toString().startsWith("net.fenmerel.math.repl@"));
		assertThrows(CloneNotSupportedException.class, r::clone);

		final Var toString = RT.var("net.fenmerel.math.repl", "-toString");
		// r.toString() now calls this function with r as its argument.
		toString.bindRoot(new AFn() {
			public Object invoke(Object self) { return self == r ? "math" : "other"; }
		});
		try {
			assertEquals("math", r.toString());
		} finally {
			toString.unbindRoot();
		}
	}
}
