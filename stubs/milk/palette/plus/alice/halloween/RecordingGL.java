/*
 * Records every GL10 call in order and draws nothing; unlike real GL, texture names count up from
 * 1, and every int-returning call, glGetError included, returns 0.
 */
package milk.palette.plus.alice.halloween;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU's GL10, which no machine here has (test class path only). It draws
 * nothing: it records every call in order, hands out texture names from glGenTextures, and keeps a
 * copy of the vertices that each glDrawArrays would draw, so that a test can read a frame.
 */
public class RecordingGL implements InvocationHandler {
	public final List<Call> calls = new ArrayList<Call>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[]{GL10.class}, this);
	private int nextTexture = 1;
	private FloatBuffer vertexPointer;

	public static class Call {
		public final String name;
		public final Object[] args;
		/** For glDrawArrays: x, y of each vertex drawn. */
		public final float[] vertices;

		Call(String name, Object[] args, float[] vertices) {
			this.name = name;
			this.args = args;
			this.vertices = vertices;
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		float[] drawn = null;
		if (name.equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) names[(Integer) args[2] + i] = nextTexture++;
		} else if (name.equals("glVertexPointer")) {
			vertexPointer = ((FloatBuffer) args[3]).duplicate();
		} else if (name.equals("glDrawArrays")) {
			drawn = new float[(Integer) args[2] * 2];
			vertexPointer.position((Integer) args[1] * 2);
			vertexPointer.get(drawn);
		}
		calls.add(new Call(name, args, drawn));
		return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
	}
}
