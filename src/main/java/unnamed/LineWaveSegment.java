/*
 * Wave segment bound to a line wave view. Before each draw it sets the amplitude to the view's
 * a(6) times scale, and on setup it clears the offset and sets a floor on the minimum height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.aghajari.waveanimation.AXLineWaveView;

public class LineWaveSegment
  extends WaveSegment
{
  public final AXLineWaveView waveView;
  
  public LineWaveSegment(AXLineWaveView waveView, int value, float factor)
  {
    super(value, factor);
    this.waveView = waveView;
  }
  
  @Override
  public void drawSegment(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint, float scale)
  {
    int waveViewValue = AXLineWaveView.a;
    this.waveAmplitude = (this.waveView.a(6) * scale);
    super.drawSegment(x1, y1, x2, y2, canvas, paint, scale);
  }
  
  @Override
  public void setupSegment(float base, float factor)
  {
    setOffset(0.0F);
    int waveViewValue = AXLineWaveView.a;
    // Example: base 10 and factor 0.5 give 5, which is used only when the view's a(3) is smaller.
    setMinHeight(Math.max(base * factor, this.waveView.a(3)));
  }
}
