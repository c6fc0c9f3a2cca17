package unnamed;

import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class ConfettiRunnable implements Runnable {
    public final RateUsDialog host;

    public ConfettiRunnable(RateUsDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.konfettiView.getActiveSystems().clear();
        ParticleSystem builder = new ParticleSystem(this.host.konfettiView);
        builder.addColors(this.host.colors);
        builder.setDirection(0.0d, 359.0d);
        builder.setSpeed(1.0f, 5.0f);
        builder.setFadeOutEnabled(true);
        builder.setTimeToLive(700L);
        builder.addShapes(Shape.Square.INSTANCE);
        builder.addSizes(new Size(10, 5.0f));
        builder.setPosition(-50.0f, this.host.konfettiView.getWidth() + 50.0f, -50.0f, -50.0f);
        // Emits 150 particles per second for 600000 ms. Each particle lives 700 ms and fades out.
        builder.streamFor(150, 600000L);
    }
}
