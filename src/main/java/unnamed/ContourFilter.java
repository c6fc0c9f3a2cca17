package unnamed;

/**
 * Grayscale edge-style filter for external OES textures, sampling a 5x5 neighbourhood per pixel.
 */
public class ContourFilter extends BaseGlFilter {

		    public ContourFilter() {
		        // The fragment shader takes the per-channel maximum and the average luma over the
		        // 25 samples, so a pixel's contour is its luma divided by the neighbourhood
		        // maximum luma. If gray2 is 0 on an all-black patch, the contour is taken as 0.
		        // singleStepOffset sets the spacing between samples; with 0.001, i = 2
		        // gives 0.002.
		        super("uniform mat4 uMVPMatrix;\n" + "uniform mat4 uSTMatrix;\n" +
		                "attribute vec4 aPosition;\n" + "attribute vec4 aTextureCoord;\n" +
		                "varying vec2 vTextureCoord;\n" + "void main() {\n" +
		                "  gl_Position = uMVPMatrix * aPosition;\n" +
		                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" + "}\n",
		                "#extension GL_OES_EGL_image_external : require\n" +
		                "precision mediump float;\n" + "uniform samplerExternalOES sTexture;\n" +
		                "varying highp vec2 vTextureCoord;\n" + "uniform vec2 singleStepOffset; \n" +
		                "uniform float strength;\n" + "const highp vec3 W = vec3(0.299,0.587,0.114);\n" +
		                "void main()\n" + "{ \n" + "  float threshold = 0.0;\n" +
		                "  vec4 oralColor = texture2D(sTexture, vTextureCoord);\n" +
		                "  vec3 maxValue = vec3(0.,0.,0.);\n" + "  for(int i = -2; i<=2; i++)\n" + "  {\n" +
		                "    for(int j = -2; j<=2; j++)\n" + "    {\n" +
		                "      vec4 tempColor = texture2D(sTexture, vTextureCoord+singleStepOffset*vec2(i,j));\n" +
		                "      maxValue.r = max(maxValue.r,tempColor.r);\n" +
		                "      maxValue.g = max(maxValue.g,tempColor.g);\n" +
		                "      maxValue.b = max(maxValue.b,tempColor.b);\n" +
		                "      threshold += dot(tempColor.rgb, W);\n" + "    }\n" + "  }\n" +
		                "  float gray1 = dot(oralColor.rgb, W);\n" + "  float gray2 = dot(maxValue, W);\n" +
		                "  float contour = gray2 > 0.0 ? gray1 / gray2 : 0.0;\n" + "  threshold = threshold / 25.;\n" +
		                "  float alpha = max(1.0,gray1>=threshold?1.0:(gray1/threshold));\n" +
		                "  float result = contour * alpha + (1.0-alpha)*gray1;\n" +
		                "  gl_FragColor = vec4(vec3(result,result,result), oralColor.w);\n" + "} ");
		    }

}
