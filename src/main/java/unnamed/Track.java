/*
 * Read-only view of one track in the mp4parser model: sample sizes and sync samples as long
 * arrays, a duration, a name and a handler, a sample description box, sub-sample information,
 * composition-time and dependency entry lists, a GroupEntry map to long arrays, and lists of
 * Sample and TimeSpan. As a Closeable, it should be closed after use.
 */
package unnamed;

import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.coremedia.iso.boxes.CompositionTimeToSample;
import com.coremedia.iso.boxes.SampleDependencyTypeBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SubSampleInformationBox;
import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

public interface Track extends Closeable {

  SampleDescriptionBox getSampleDescriptionBox();

  long[] getSampleSizes();

  TrackMetaData getEditList();

  String getHandler();

  List<CompositionTimeToSample.Entry> getCompositionTimeToSamples();

  String getName();

  SubSampleInformationBox getSubSampleInformation();

  Map<GroupEntry, long[]> getSampleGroupEntries();

  List<Sample> getSampleGroupDescriptions();

  List<SampleDependencyTypeBox.Entry> getSampleDependencies();

  long getDuration();

  List<TimeSpan> getSampleEntries();

  long[] getSyncSamples();
}
