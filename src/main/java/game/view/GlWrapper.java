/*
 * Hands each GL10 call to the wrapped context with its arguments unchanged and returns whatever
 * that context returns. The only state of its own is matrixcount, and each counting method adds to
 * it before forwarding, so a forwarded call that throws has still been counted. Nothing here reads
 * or resets the counter, so a per-frame figure needs the caller to set it back to 0 between
 * frames. Each overload of a counted name counts once, whatever form its arguments take.
 */
package game.view;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 that hands every call on to the wrapped one and adds one to matrixcount for each matrix
 * operation (push, pop, load, multiply, translate, rotate, scale).
 */
public class GlWrapper implements GL10 {
	/**
	 * Starts at 0 and only ever grows here by plain int increments; e.g. glPushMatrix,
	 * glTranslatef, glRotatef, glPopMatrix in a row add 4.
	 */
	public int matrixcount = 0;
	/**
	 * Receives every forwarded call; it is fixed once in the constructor.
	 */
	private final GL10 gl;

	/**
	 * There is no null check, so a null gl only shows up as a NullPointerException at the first
	 * forwarded call.
	 */
	public GlWrapper(GL10 gl) {
		this.gl = gl;
	}

	/**
	 * Texture, state and drawing calls like this one go straight through and leave matrixcount as
	 * it is.
	 */
	public void glActiveTexture(int a) {
		gl.glActiveTexture(a);
	}

	public void glAlphaFunc(int a, float b) {
		gl.glAlphaFunc(a, b);
	}

	/**
	 * The x-suffixed calls take 16.16 fixed-point ints, as OpenGL ES 1.0 defines them, and are
	 * forwarded just like their float twins.
	 */
	public void glAlphaFuncx(int a, int b) {
		gl.glAlphaFuncx(a, b);
	}

	public void glBindTexture(int a, int b) {
		gl.glBindTexture(a, b);
	}

	public void glBlendFunc(int a, int b) {
		gl.glBlendFunc(a, b);
	}

	/**
	 * Clearing buffers is not a matrix operation and is not counted.
	 */
	public void glClear(int a) {
		gl.glClear(a);
	}

	public void glClearColor(float a, float b, float c, float d) {
		gl.glClearColor(a, b, c, d);
	}

	public void glClearColorx(int a, int b, int c, int d) {
		gl.glClearColorx(a, b, c, d);
	}

	public void glClearDepthf(float a) {
		gl.glClearDepthf(a);
	}

	public void glClearDepthx(int a) {
		gl.glClearDepthx(a);
	}

	public void glClearStencil(int a) {
		gl.glClearStencil(a);
	}

	public void glClientActiveTexture(int a) {
		gl.glClientActiveTexture(a);
	}

	public void glColor4f(float a, float b, float c, float d) {
		gl.glColor4f(a, b, c, d);
	}

	public void glColor4x(int a, int b, int c, int d) {
		gl.glColor4x(a, b, c, d);
	}

	public void glColorMask(boolean a, boolean b, boolean c, boolean d) {
		gl.glColorMask(a, b, c, d);
	}

	/**
	 * The Buffer is handed on as given; the wrapper keeps no reference to it and reads none of it.
	 */
	public void glColorPointer(int a, int b, int c, Buffer d) {
		gl.glColorPointer(a, b, c, d);
	}

	public void glCompressedTexImage2D(int a, int b, int c, int d, int e, int f, int g, Buffer h) {
		gl.glCompressedTexImage2D(a, b, c, d, e, f, g, h);
	}

	public void glCompressedTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) {
		gl.glCompressedTexSubImage2D(a, b, c, d, e, f, g, h, i);
	}

	public void glCopyTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h) {
		gl.glCopyTexImage2D(a, b, c, d, e, f, g, h);
	}

	public void glCopyTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h) {
		gl.glCopyTexSubImage2D(a, b, c, d, e, f, g, h);
	}

	public void glCullFace(int a) {
		gl.glCullFace(a);
	}

	/**
	 * The array and offset go through untouched; the wrapped context reads the names to delete
	 * starting at offset c.
	 */
	public void glDeleteTextures(int a, int[] b, int c) {
		gl.glDeleteTextures(a, b, c);
	}

	public void glDeleteTextures(int a, IntBuffer b) {
		gl.glDeleteTextures(a, b);
	}

	public void glDepthFunc(int a) {
		gl.glDepthFunc(a);
	}

	public void glDepthMask(boolean a) {
		gl.glDepthMask(a);
	}

	public void glDepthRangef(float a, float b) {
		gl.glDepthRangef(a, b);
	}

	public void glDepthRangex(int a, int b) {
		gl.glDepthRangex(a, b);
	}

	public void glDisable(int a) {
		gl.glDisable(a);
	}

	public void glDisableClientState(int a) {
		gl.glDisableClientState(a);
	}

	public void glDrawArrays(int a, int b, int c) {
		gl.glDrawArrays(a, b, c);
	}

	public void glDrawElements(int a, int b, int c, Buffer d) {
		gl.glDrawElements(a, b, c, d);
	}

	public void glEnable(int a) {
		gl.glEnable(a);
	}

	public void glEnableClientState(int a) {
		gl.glEnableClientState(a);
	}

	public void glFinish() {
		gl.glFinish();
	}

	public void glFlush() {
		gl.glFlush();
	}

	public void glFogf(int a, float b) {
		gl.glFogf(a, b);
	}

	public void glFogfv(int a, float[] b, int c) {
		gl.glFogfv(a, b, c);
	}

	public void glFogfv(int a, FloatBuffer b) {
		gl.glFogfv(a, b);
	}

	public void glFogx(int a, int b) {
		gl.glFogx(a, b);
	}

	public void glFogxv(int a, int[] b, int c) {
		gl.glFogxv(a, b, c);
	}

	public void glFogxv(int a, IntBuffer b) {
		gl.glFogxv(a, b);
	}

	public void glFrontFace(int a) {
		gl.glFrontFace(a);
	}

	public void glFrustumf(float a, float b, float c, float d, float e, float f) {
		gl.glFrustumf(a, b, c, d, e, f);
	}

	public void glFrustumx(int a, int b, int c, int d, int e, int f) {
		gl.glFrustumx(a, b, c, d, e, f);
	}

	/**
	 * The wrapped context writes the new texture names into b from offset c; the wrapper adds
	 * nothing to that array.
	 */
	public void glGenTextures(int a, int[] b, int c) {
		gl.glGenTextures(a, b, c);
	}

	public void glGenTextures(int a, IntBuffer b) {
		gl.glGenTextures(a, b);
	}

	/**
	 * Returns the wrapped context's error, so an error raised by any forwarded call shows up here
	 * unchanged.
	 */
	public int glGetError() {
		return gl.glGetError();
	}

	/**
	 * The wrapped context fills b from offset c; the values come back through the caller's own
	 * array.
	 */
	public void glGetIntegerv(int a, int[] b, int c) {
		gl.glGetIntegerv(a, b, c);
	}

	public void glGetIntegerv(int a, IntBuffer b) {
		gl.glGetIntegerv(a, b);
	}

	/**
	 * The string comes straight from the wrapped context.
	 */
	public String glGetString(int a) {
		return gl.glGetString(a);
	}

	public void glHint(int a, int b) {
		gl.glHint(a, b);
	}

	public void glLightModelf(int a, float b) {
		gl.glLightModelf(a, b);
	}

	public void glLightModelfv(int a, float[] b, int c) {
		gl.glLightModelfv(a, b, c);
	}

	public void glLightModelfv(int a, FloatBuffer b) {
		gl.glLightModelfv(a, b);
	}

	public void glLightModelx(int a, int b) {
		gl.glLightModelx(a, b);
	}

	public void glLightModelxv(int a, int[] b, int c) {
		gl.glLightModelxv(a, b, c);
	}

	public void glLightModelxv(int a, IntBuffer b) {
		gl.glLightModelxv(a, b);
	}

	public void glLightf(int a, int b, float c) {
		gl.glLightf(a, b, c);
	}

	public void glLightfv(int a, int b, float[] c, int d) {
		gl.glLightfv(a, b, c, d);
	}

	public void glLightfv(int a, int b, FloatBuffer c) {
		gl.glLightfv(a, b, c);
	}

	public void glLightx(int a, int b, int c) {
		gl.glLightx(a, b, c);
	}

	public void glLightxv(int a, int b, int[] c, int d) {
		gl.glLightxv(a, b, c, d);
	}

	public void glLightxv(int a, int b, IntBuffer c) {
		gl.glLightxv(a, b, c);
	}

	public void glLineWidth(float a) {
		gl.glLineWidth(a);
	}

	public void glLineWidthx(int a) {
		gl.glLineWidthx(a);
	}

	/**
	 * Counted before it is forwarded, like every other matrix method in this class.
	 */
	public void glLoadIdentity() {
		matrixcount++;
		gl.glLoadIdentity();
	}

	/**
	 * Each load overload (float array with offset, FloatBuffer, fixed-point array, IntBuffer) adds
	 * exactly one, whatever the matrix holds.
	 */
	public void glLoadMatrixf(float[] a, int b) {
		matrixcount++;
		gl.glLoadMatrixf(a, b);
	}

	public void glLoadMatrixf(FloatBuffer a) {
		matrixcount++;
		gl.glLoadMatrixf(a);
	}

	public void glLoadMatrixx(int[] a, int b) {
		matrixcount++;
		gl.glLoadMatrixx(a, b);
	}

	public void glLoadMatrixx(IntBuffer a) {
		matrixcount++;
		gl.glLoadMatrixx(a);
	}

	public void glLogicOp(int a) {
		gl.glLogicOp(a);
	}

	public void glMaterialf(int a, int b, float c) {
		gl.glMaterialf(a, b, c);
	}

	public void glMaterialfv(int a, int b, float[] c, int d) {
		gl.glMaterialfv(a, b, c, d);
	}

	public void glMaterialfv(int a, int b, FloatBuffer c) {
		gl.glMaterialfv(a, b, c);
	}

	public void glMaterialx(int a, int b, int c) {
		gl.glMaterialx(a, b, c);
	}

	public void glMaterialxv(int a, int b, int[] c, int d) {
		gl.glMaterialxv(a, b, c, d);
	}

	public void glMaterialxv(int a, int b, IntBuffer c) {
		gl.glMaterialxv(a, b, c);
	}

	/**
	 * Switching which matrix stack is current is not counted.
	 */
	public void glMatrixMode(int a) {
		gl.glMatrixMode(a);
	}

	/**
	 * A multiply counts one per call, the same as a load.
	 */
	public void glMultMatrixf(float[] a, int b) {
		matrixcount++;
		gl.glMultMatrixf(a, b);
	}

	public void glMultMatrixf(FloatBuffer a) {
		matrixcount++;
		gl.glMultMatrixf(a);
	}

	public void glMultMatrixx(int[] a, int b) {
		matrixcount++;
		gl.glMultMatrixx(a, b);
	}

	public void glMultMatrixx(IntBuffer a) {
		matrixcount++;
		gl.glMultMatrixx(a);
	}

	public void glMultiTexCoord4f(int a, float b, float c, float d, float e) {
		gl.glMultiTexCoord4f(a, b, c, d, e);
	}

	public void glMultiTexCoord4x(int a, int b, int c, int d, int e) {
		gl.glMultiTexCoord4x(a, b, c, d, e);
	}

	public void glNormal3f(float a, float b, float c) {
		gl.glNormal3f(a, b, c);
	}

	public void glNormal3x(int a, int b, int c) {
		gl.glNormal3x(a, b, c);
	}

	public void glNormalPointer(int a, int b, Buffer c) {
		gl.glNormalPointer(a, b, c);
	}

	/**
	 * Projection setup through glOrthof and glFrustumf is forwarded without touching matrixcount.
	 */
	public void glOrthof(float a, float b, float c, float d, float e, float f) {
		gl.glOrthof(a, b, c, d, e, f);
	}

	public void glOrthox(int a, int b, int c, int d, int e, int f) {
		gl.glOrthox(a, b, c, d, e, f);
	}

	public void glPixelStorei(int a, int b) {
		gl.glPixelStorei(a, b);
	}

	public void glPointSize(float a) {
		gl.glPointSize(a);
	}

	public void glPointSizex(int a) {
		gl.glPointSizex(a);
	}

	public void glPolygonOffset(float a, float b) {
		gl.glPolygonOffset(a, b);
	}

	public void glPolygonOffsetx(int a, int b) {
		gl.glPolygonOffsetx(a, b);
	}

	/**
	 * Push and pop are counted separately, so a balanced pair adds 2.
	 */
	public void glPopMatrix() {
		matrixcount++;
		gl.glPopMatrix();
	}

	public void glPushMatrix() {
		matrixcount++;
		gl.glPushMatrix();
	}

	public void glReadPixels(int a, int b, int c, int d, int e, int f, Buffer g) {
		gl.glReadPixels(a, b, c, d, e, f, g);
	}

	/**
	 * One count per call, whatever the angle or axis.
	 */
	public void glRotatef(float a, float b, float c, float d) {
		matrixcount++;
		gl.glRotatef(a, b, c, d);
	}

	public void glRotatex(int a, int b, int c, int d) {
		matrixcount++;
		gl.glRotatex(a, b, c, d);
	}

	public void glSampleCoverage(float a, boolean b) {
		gl.glSampleCoverage(a, b);
	}

	public void glSampleCoveragex(int a, boolean b) {
		gl.glSampleCoveragex(a, b);
	}

	/**
	 * Counted once per call, like translate and rotate.
	 */
	public void glScalef(float a, float b, float c) {
		matrixcount++;
		gl.glScalef(a, b, c);
	}

	public void glScalex(int a, int b, int c) {
		matrixcount++;
		gl.glScalex(a, b, c);
	}

	public void glScissor(int a, int b, int c, int d) {
		gl.glScissor(a, b, c, d);
	}

	public void glShadeModel(int a) {
		gl.glShadeModel(a);
	}

	public void glStencilFunc(int a, int b, int c) {
		gl.glStencilFunc(a, b, c);
	}

	public void glStencilMask(int a) {
		gl.glStencilMask(a);
	}

	public void glStencilOp(int a, int b, int c) {
		gl.glStencilOp(a, b, c);
	}

	public void glTexCoordPointer(int a, int b, int c, Buffer d) {
		gl.glTexCoordPointer(a, b, c, d);
	}

	public void glTexEnvf(int a, int b, float c) {
		gl.glTexEnvf(a, b, c);
	}

	public void glTexEnvfv(int a, int b, float[] c, int d) {
		gl.glTexEnvfv(a, b, c, d);
	}

	public void glTexEnvfv(int a, int b, FloatBuffer c) {
		gl.glTexEnvfv(a, b, c);
	}

	public void glTexEnvx(int a, int b, int c) {
		gl.glTexEnvx(a, b, c);
	}

	public void glTexEnvxv(int a, int b, int[] c, int d) {
		gl.glTexEnvxv(a, b, c, d);
	}

	public void glTexEnvxv(int a, int b, IntBuffer c) {
		gl.glTexEnvxv(a, b, c);
	}

	/**
	 * Uploading texture pixels is forwarded uncounted.
	 */
	public void glTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) {
		gl.glTexImage2D(a, b, c, d, e, f, g, h, i);
	}

	public void glTexParameterf(int a, int b, float c) {
		gl.glTexParameterf(a, b, c);
	}

	public void glTexParameterx(int a, int b, int c) {
		gl.glTexParameterx(a, b, c);
	}

	public void glTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) {
		gl.glTexSubImage2D(a, b, c, d, e, f, g, h, i);
	}

	/**
	 * Counted once per call; the fixed-point form below does the same.
	 */
	public void glTranslatef(float a, float b, float c) {
		matrixcount++;
		gl.glTranslatef(a, b, c);
	}

	public void glTranslatex(int a, int b, int c) {
		matrixcount++;
		gl.glTranslatex(a, b, c);
	}

	public void glVertexPointer(int a, int b, int c, Buffer d) {
		gl.glVertexPointer(a, b, c, d);
	}

	/**
	 * Setting the viewport is forwarded uncounted.
	 */
	public void glViewport(int a, int b, int c, int d) {
		gl.glViewport(a, b, c, d);
	}
}
